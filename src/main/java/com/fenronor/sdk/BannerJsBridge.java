/*
 * Carries the web banner page's load result from its script to BannerRotator on the UI thread. It
 * sets webBannerLoaded first, then calls onBannerShown or onBannerFailed.
 */
package com.fenronor.sdk;

import android.webkit.JavascriptInterface;

public class BannerJsBridge {

    @JavascriptInterface
    public void bannerLoaded() {
        SdkManager.getInstance().activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // addView throws if the view already has a parent, so repeated loaded calls attach
                // it only once.
                if (WebBannerManager.getInstance().webView.getParent() == null) {
                    BannerRotator.getInstance().bannerLayout.addView(WebBannerManager.getInstance().webView);
                }
                BannerRotator.getInstance().webBannerLoaded = true;
                BannerRotator.getInstance().onBannerShown("FenroNor");
            }
        });
    }

    @JavascriptInterface
    public void noBanner() {
        SdkManager.getInstance().activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BannerRotator.getInstance().webBannerLoaded = false;
                BannerRotator.getInstance().onBannerFailed();
            }
        });
    }
}
