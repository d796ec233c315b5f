/*
 * Entry point of the SDK. initialize stores the host activity and the app key once, then on the UI
 * thread sets up the banner and rectangle containers and a WebView that loads the API page with
 * DeviceInfo and AdWebBridge exposed to its script; this WebView is not added to any layout here.
 * state records which ad FenroNorActivity should show and is read by that activity when it starts.
 */
package com.fenronor.sdk;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

public class SdkManager {

    public static SdkManager instance;
    public WebView webView;

    public static SdkManager getInstance() {
        if (instance == null) {
            instance = new SdkManager();
        }
        return instance;
    }

    public Activity activity = null;
    public int state = 0;   //0=>initial 1=>More Apps 2=> Interstitial 3=> Icon ad

    public static void initialize(final Activity activity, final String uniqueKey) {

        try {
            // Once the WebView exists, repeated calls do nothing.
            if (getInstance().webView == null) {
                getInstance().activity = activity;
                // Stored before DeviceInfo and any ad request use it in headers.
                DeviceInfo.uniqueKey = uniqueKey;

                getInstance().activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        BannerRotator.getInstance().createLayout();
                        RectangleAdManager.getInstance().ensureContainer();

                        getInstance().webView = new WebView(SdkManager.getInstance().activity);
                        getInstance().webView.getSettings().setJavaScriptEnabled(true);

                        getInstance().webView.loadUrl("https://api.vendor.example/apis/applicationcall");
                        // Page script reaches these objects under the names "android" and "API".
                        getInstance().webView.addJavascriptInterface(new DeviceInfo(SdkManager.getInstance().activity), "android");
                        getInstance().webView.addJavascriptInterface(new AdWebBridge(), "API");
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Opens FenroNorActivity for an ad: 2=> Interstitial 3=> Icon ad
    public void openActivity(final int adState) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Set on the UI thread just before the launch, so onCreate of FenroNorActivity
                // reads the new value.
                state = adState;
                activity.startActivity(new Intent(activity, FenroNorActivity.class));
            }
        });
    }

    // An ad page's WebView, loading its URL with the same headers as the web banner's
    public static WebView createAdWebView(String url) {
        // Needs initialize to have stored the activity; header values are read at the time of the
        // call.
        WebView webView = new WebView(getInstance().activity);
        webView.getSettings().setJavaScriptEnabled(true);

        Map<String, String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("Appunique-Key", DeviceInfo.uniqueKey);
        extraHeaders.put("Device-Id", DeviceInfo.deviceId);
        webView.loadUrl(url, extraHeaders);
        return webView;
    }
}
