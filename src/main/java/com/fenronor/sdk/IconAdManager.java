package com.fenronor.sdk;

import android.content.Intent;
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

    public static void show() {

        if (getInstance().adView != null) {
            SdkManager.getInstance().activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SdkManager.getInstance().state = 3;
                    Intent intent = new Intent(SdkManager.getInstance().activity, FenroNorActivity.class);
                    SdkManager.getInstance().activity.startActivity(intent);
                }
            });
        }
    }
}
