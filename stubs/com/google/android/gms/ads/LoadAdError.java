// Stand-in for the AdMob SDK's LoadAdError (an ad service that can't run here): only what AdmobBannerManager uses.
package com.google.android.gms.ads;

public final class LoadAdError {

    private final String message;

    LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
