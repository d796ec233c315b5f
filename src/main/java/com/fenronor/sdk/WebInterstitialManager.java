/*
 * Builds the interstitial WebView on the UI thread from InterstitialManager's current source
 * through SdkManager.createAdWebView, replacing any earlier view.
 */
package com.fenronor.sdk;

import android.webkit.WebView;

public class WebInterstitialManager {

    public static WebInterstitialManager instance;
    public WebView webView;

    public static WebInterstitialManager getInstance() {
        if (instance == null) {
            instance = new WebInterstitialManager();
        }
        return instance;
    }

    public void loadAd() {
        SdkManager.getInstance().activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // source is read when this task runs, so it must be set before loadAd is called.
                WebInterstitialManager.getInstance().webView = SdkManager.createAdWebView(InterstitialManager.getInstance().source);
            }
        });
    }
}
