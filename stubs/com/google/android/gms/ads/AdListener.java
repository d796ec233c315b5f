// Stand-in for the AdMob SDK's AdListener (an ad service that can't run here): only what AdmobBannerManager uses.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
