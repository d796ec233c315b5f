/*
 * Builds a standard banner-size AdMob view for one ad unit on the UI thread and adds it to
 * BannerRotator's banner layout. The load result goes back to the rotator through its admobLoaded
 * flag and its shown or failed callback. removeBanner later detaches the view, and the current
 * view is kept in one lazily created instance.
 */
package com.fenronor.sdk;

import android.util.Log;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class AdmobBannerManager {

    public static AdmobBannerManager instance;
    public AdView adView;

    public static AdmobBannerManager getInstance() {
        if (instance == null) {
            instance = new AdmobBannerManager();
        }
        return instance;
    }

    /**
     * Each call makes a new AdView and overwrites adView without removing the old one, so
     * removeBanner must run first or both views stay in the layout.
     */
    public void loadBanner(final String adUnitId) {

        SdkManager.getInstance().activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                AdmobBannerManager.getInstance().adView = new AdView(SdkManager.getInstance().activity);
                AdmobBannerManager.getInstance().adView.setAdSize(AdSize.BANNER);
                AdmobBannerManager.getInstance().adView.setAdUnitId(adUnitId);
                AdmobBannerManager.getInstance().adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // The flag is set before the callback so it already reads true while
                        // onBannerShown runs.
                        BannerRotator.getInstance().admobLoaded = true;
                        BannerRotator.getInstance().onBannerShown("AdMob");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        Log.e("AdmobBanner", "Admob Banner AdFailedToLoad " + error.getMessage());
                        BannerRotator.getInstance().admobLoaded = false;
                        BannerRotator.getInstance().onBannerFailed();
                    }
                });

                // The listener and the attach both come before loadAd, so whichever result arrives
                // reaches the rotator.
                BannerRotator.getInstance().bannerLayout.addView(AdmobBannerManager.getInstance().adView);
                AdmobBannerManager.getInstance().adView.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    public void removeBanner() {
        SdkManager.getInstance().activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Does nothing if no banner was made or it is already detached, so repeated calls
                // are harmless; adView itself is kept.
                if (AdmobBannerManager.getInstance().adView != null) {
                    if (AdmobBannerManager.getInstance().adView.getParent() != null) {
                        ((ViewGroup) AdmobBannerManager.getInstance().adView.getParent()).removeView(AdmobBannerManager.getInstance().adView);
                    }
                }
            }
        });
    }
}
