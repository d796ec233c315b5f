/*
 * Holds the more-apps web page: one WebView created once and kept, plus a URL and an availability
 * status set from outside. show() opens FenroNorActivity in state 1 only when a URL is set and the
 * status is 0; otherwise it passes the current status to the listener. The page's load progress
 * drives FenroNorActivity's loading dialog, and loaded turns true once progress reaches 99.
 */
package com.fenronor.sdk;

import android.content.Intent;
import android.graphics.Color;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

public class FenroNorMoreApp {

    public static FenroNorMoreApp instance;
    public MoreAppListener listener;
    public WebView webView;
    public String url = "NoUrl";
    public int status = 1; // 0 Available & 1 Not Available

    /**
     * Once true it stays true; this class never resets it.
     */
    public boolean loaded = false;

    public static void show() {

        // "NoUrl" is the unset value, and status 0 means available.
        if (!getInstance().url.matches("NoUrl") && getInstance().status==0) {

            try {
                SdkManager.getInstance().activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Set in the same UI task, before startActivity, so onCreate reads state
                        // 1.
                        SdkManager.getInstance().state = 1;
                        Intent intent = new Intent(SdkManager.getInstance().activity, FenroNorActivity.class);
                        SdkManager.getInstance().activity.startActivity(intent);
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            if(getInstance().listener!=null){
                getInstance().listener.onStatusChanged(getInstance().status);
            }
        }
    }

    public static FenroNorMoreApp getInstance() {
        if (instance == null) {
            instance = new FenroNorMoreApp();
        }
        return instance;
    }

    public void loadWebView() {

        // Only one WebView is ever made, so a URL changed later is not loaded by this method.
        if(getInstance().webView!=null){
            return;
        }

        SdkManager.getInstance().activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                getInstance().webView = new WebView(SdkManager.getInstance().activity);
                getInstance().webView.getSettings().setJavaScriptEnabled(true);
                getInstance().webView.setBackgroundColor(Color.TRANSPARENT);

                Map<String, String> extraHeaders = new HashMap<String, String>();
                // Header values are taken now, so a device ID not yet fetched is sent as
                // "NoValue".
                extraHeaders.put("Appunique-Key", DeviceInfo.uniqueKey);
                extraHeaders.put("Device-Id",  DeviceInfo.deviceId);

                getInstance().webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                getInstance().webView.loadUrl(url, extraHeaders);
                getInstance().webView.setScrollContainer(false);

                // Page script reaches MoreAppJsBridge under the name "MoreApp".
                getInstance().webView.addJavascriptInterface(new MoreAppJsBridge(), "MoreApp");

                getInstance().webView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int progress) {
                        // Relies on FenroNorActivity having created loadingDialog just before it
                        // calls loadWebView.
                        FenroNorActivity.loadingDialog.setProgress(progress);

                        // Progress runs from 0 to 100; the loaded flag makes the dismiss happen
                        // only once.
                        if(progress>=99 && !loaded ) {
                            try {
                                loaded = true;
                                FenroNorActivity.loadingDialog.dismiss();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        });
    }

    public interface MoreAppListener {
        public void onStatusChanged(int status);
        public void onReady();
        public void onClose();
    }
}
