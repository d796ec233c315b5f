/*
 * Keeps the icon ad's WebView, built on the UI thread from a URL by SdkManager.createAdWebView,
 * and opens the SDK activity with code 3 to show it.
 */
package com.fenronor.sdk;

import android.webkit.WebView;

public class IconAdManager {

    public static IconAdManager instance;
    public WebView adView;

    public static IconAdManager getInstance() {
        if (instance == null) {
            instance = new IconAdManager();
        }
        return instance;
    }

    public void loadAd(final String url) {
        SdkManager.getInstance().activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IconAdManager.getInstance().adView = SdkManager.createAdWebView(url);
            }
        });
    }

    /**
     * Opens nothing until loadAd's posted task has created the view.
     */
    public static void show() {

        if (getInstance().adView != null) {
            SdkManager.getInstance().openActivity(3);
        }
    }
}
