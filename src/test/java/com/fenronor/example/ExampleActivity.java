/*
 * Shows a text view, starts the SDK with an app key and registers banner, more-apps and
 * interstitial listeners. Each listener prints its callbacks to standard output, so a run of
 * ExampleApp shows the SDK's calls alongside its own steps.
 */
package com.fenronor.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.fenronor.sdk.BannerRotator;
import com.fenronor.sdk.FenroNorMoreApp;
import com.fenronor.sdk.InterstitialManager;
import com.fenronor.sdk.SdkManager;

// An app's screen that uses the SDK the way an app would
public class ExampleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Example app");
        setContentView(text);

        // initialize keeps this activity for the SDK's later UI work; ExampleApp reads the key
        // back from DeviceInfo.uniqueKey.
        SdkManager.initialize(this, "example-key");

        // The banner and interstitial listeners are static fields, while the more-apps listener
        // belongs to the FenroNorMoreApp instance, so that one goes through getInstance().
        BannerRotator.bannerListener = new BannerRotator.BannerListener() {
            @Override
            public void onBannerStatus(int status) {
                System.out.println("  BannerListener.onBannerStatus(" + status + ")");
            }

            @Override
            public void onBannerRefresh() {
                System.out.println("  BannerListener.onBannerRefresh()");
            }
        };
        FenroNorMoreApp.getInstance().listener = new FenroNorMoreApp.MoreAppListener() {
            @Override
            public void onStatusChanged(int status) {
                System.out.println("  MoreAppListener.onStatusChanged(" + status + ")");
            }

            @Override
            public void onReady() {
                System.out.println("  MoreAppListener.onReady()");
            }

            @Override
            public void onClose() {
                System.out.println("  MoreAppListener.onClose()");
            }
        };
        InterstitialManager.listener = new InterstitialManager.InterstitialListener() {
            @Override
            public void onAdShown() {
                System.out.println("  InterstitialListener.onAdShown()");
            }

            @Override
            public void onAdClosed() {
                System.out.println("  InterstitialListener.onAdClosed()");
            }
        };
    }
}
