/*
 * Receives settings from the API page's script through JavaScript-interface calls and writes them
 * into the ad singletons. Banner network lists and timings go to BannerRotator and the web banner
 * URL to WebBannerManager before rotation starts. The more-apps, interstitial and icon ad values
 * are stored too, and the last two load their pages right away.
 */
package com.fenronor.sdk;

import android.util.Log;
import android.webkit.JavascriptInterface;

import org.json.JSONArray;
import org.json.JSONException;

// The "API" bridge: the API page hands the SDK its settings through these calls
public class AdWebBridge {

    @JavascriptInterface
    public void setBannerSettings(String adNetworks, String adUnitIds, String webBannerUrl,
                                  int tickSeconds, int refreshSeconds, int timerSeconds) {
        // Both strings must parse as JSON arrays. If the second one fails, adNetworks already
        // holds the new array, but the timings, the URL and start() are left as they were.
        try {
            BannerRotator.getInstance().adNetworks = new JSONArray(adNetworks);
            BannerRotator.getInstance().adUnitIds = new JSONArray(adUnitIds);
        } catch (JSONException e) {
            Log.e("API", "unexpected JSON exception", e);
            return;
        }
        BannerRotator.getInstance().tickIntervalSeconds = tickSeconds;
        BannerRotator.getInstance().refreshIntervalSeconds = refreshSeconds;
        // The countdown starts full, so refresh 5 gives 5 seconds before the first swap.
        BannerRotator.getInstance().remainingSeconds = refreshSeconds;
        BannerRotator.getInstance().timerTotalSeconds = timerSeconds;
        WebBannerManager.getInstance().url = webBannerUrl;

        // JavaScript-interface calls arrive on a background thread, so start() is posted to the
        // activity's UI thread.
        SdkManager.getInstance().activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BannerRotator.getInstance().start();
            }
        });
    }

    @JavascriptInterface
    public void setMoreApp(String url, int status) {
        FenroNorMoreApp.getInstance().url = url;
        FenroNorMoreApp.getInstance().status = status;
    }

    @JavascriptInterface
    public void setInterstitial(String source) {
        InterstitialManager.getInstance().source = source;
        WebInterstitialManager.getInstance().loadAd();
    }

    @JavascriptInterface
    public void setIconAd(String url) {
        IconAdManager.getInstance().loadAd(url);
    }
}
