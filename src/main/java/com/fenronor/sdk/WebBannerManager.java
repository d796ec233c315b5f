/*
 * Loads the web banner. Each loadBanner builds a new WebView on the UI thread pointed at url,
 * sending the app key and device ID, plus an "Admob: Fail" header when the AdMob banner has not
 * loaded. A main-frame load error reports failure to BannerRotator, which then moves to the next
 * network. removeBanner only detaches the current view from its parent, and this file adds the
 * view to no layout.
 */
package com.fenronor.sdk;

import android.graphics.Color;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

public class WebBannerManager {

    public static WebBannerManager instance;
    /**
     * Used exactly as set; loadBanner does not check for the "NoUrl" default.
     */
    public String url = "NoUrl";
    public WebView webView;

    public static WebBannerManager getInstance() {
        if (instance == null) {
            instance = new WebBannerManager();
        }
        return instance;
    }

    public void loadBanner() {

        Log.e("VendorBanner", "Vendor Banner Request");

        SdkManager.getInstance().activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Each call makes a new WebView, and removeBanner acts only on the one held here.
                WebBannerManager.getInstance().webView = new WebView(SdkManager.getInstance().activity);
                WebBannerManager.getInstance().webView.getSettings().setJavaScriptEnabled(true);

                Map<String, String> extraHeaders = new HashMap<String, String>();
                extraHeaders.put("Appunique-Key", DeviceInfo.uniqueKey);
                extraHeaders.put("Device-Id", DeviceInfo.deviceId);


                // The extra header is sent only while BannerRotator reports that the AdMob banner
                // has not loaded.
                if(!BannerRotator.getInstance().admobLoaded){
                    extraHeaders.put("Admob", "Fail");
                }

                WebBannerManager.getInstance().webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                WebBannerManager.getInstance().webView.loadUrl(WebBannerManager.getInstance().url, extraHeaders);
                WebBannerManager.getInstance().webView.setScrollContainer(false);
                // Page script reaches BannerJsBridge under the name "Banner".
                WebBannerManager.getInstance().webView.addJavascriptInterface(new BannerJsBridge(), "Banner");
                WebBannerManager.getInstance().webView.setBackgroundColor(Color.TRANSPARENT);
                WebBannerManager.getInstance().webView.setWebViewClient(new WebViewClient(){

                    @Override
                    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                        super.onReceivedError(view, request, error);
                        // This overload is called only on API 23 and later; errors in subresources
                        // are ignored, and only a failed main page counts.
                        if (!request.isForMainFrame()) {
                            return;
                        }
                        Log.e("VendorBanner","Vendor Banner AdFailedToLoad");
                        BannerRotator.getInstance().webBannerLoaded = false;
                        BannerRotator.getInstance().onBannerFailed();
                    }
                });

            }
        });
    }

    public void removeBanner() {
        SdkManager.getInstance().activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The null check covers removal before any banner was loaded.
                if (WebBannerManager.getInstance().webView != null) {
                    if (WebBannerManager.getInstance().webView.getParent() != null) {
                        ((ViewGroup) WebBannerManager.getInstance().webView.getParent()).removeView(WebBannerManager.getInstance().webView);
                    }
                }
            }
        });
    }
}
