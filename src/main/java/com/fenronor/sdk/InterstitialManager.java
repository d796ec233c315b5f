/*
 * Holds the interstitial source and the app's listener, and opens the SDK activity with code 2
 * while a source is set. It asks the API page for the next ad by running its requestInterstitial()
 * script.
 */
package com.fenronor.sdk;

public class InterstitialManager {

    public static InterstitialManager instance;
    public static InterstitialListener listener;
    public String source = "NoUrl";

    public static InterstitialManager getInstance() {
        if (instance == null) {
            instance = new InterstitialManager();
        }
        return instance;
    }

    public static void show() {

        // NoUrl marks that there is no source. matches takes a regex, but this one has no special
        // characters, so it is a whole-string comparison.
        if (!getInstance().source.matches("NoUrl")) {
            SdkManager.getInstance().openActivity(2);
        }
    }

    // The API page answers through AdWebBridge.setInterstitial with the next source
    public void requestNextAd() {
        SdkManager.getInstance().activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().webView.evaluateJavascript("requestInterstitial()", null);
            }
        });
    }

    public interface InterstitialListener {
        public void onAdShown();
        public void onAdClosed();
    }
}
