/*
 * Full-screen host for the SDK's web ads, with SdkManager.state, set just before launch, choosing
 * the content: 1 for the more-apps page, 2 for an interstitial, 3 for an icon ad. onCreate locks
 * the current orientation, detaches the shared view from any earlier parent and adds it in a
 * full-size layout. onDestroy fires the close callbacks for that state and resets the state to 0.
 * The views belong to the manager singletons and are reused on each launch, which is why they are
 * detached before being added.
 */
package com.fenronor.sdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class FenroNorActivity extends Activity {
    public static FenroNorActivity instance;
    /**
     * Shared with FenroNorMoreApp, whose progress callback updates and dismisses it.
     */
    public static ProgressDialog loadingDialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            instance = this;
            // Locking the current orientation keeps a rotation from recreating the activity;
            // anything other than portrait is treated as landscape.
            if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            } else {

                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            }


            // Icon ad
            if(SdkManager.getInstance().state == 3){

                final RelativeLayout mainLayout = new RelativeLayout(this);
                final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);

                // A view may have only one parent, and adding one that is still attached throws
                // IllegalStateException.
                if(IconAdManager.getInstance().adView.getParent()!=null){
                    ((ViewGroup)IconAdManager.getInstance().adView.getParent()).removeView(IconAdManager.getInstance().adView);
                }

                mainLayout.addView(IconAdManager.getInstance().adView, layoutParams);
                this.addContentView(mainLayout, layoutParams);
                mainLayout.invalidate();

            }
            // More apps page
            if (SdkManager.getInstance().state == 1) {


                // A page that is missing or not fully loaded gets a progress dialog first, so the
                // progress callbacks have a dialog to update.
                if(!FenroNorMoreApp.getInstance().loaded ||(FenroNorMoreApp.getInstance().webView==null) ){

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        loadingDialog =  new ProgressDialog(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen));
                    }else{
                        loadingDialog =  new ProgressDialog(this);
                    }

                    loadingDialog.setMessage("Loading MoreApps");
                    loadingDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    loadingDialog.setProgress(0);
                    loadingDialog.show();

                    // onCreate runs on the UI thread, so the runOnUiThread inside loadWebView runs
                    // at once and webView is set before it is read below.
                    FenroNorMoreApp.getInstance().loadWebView();
                }

                if(FenroNorMoreApp.getInstance().listener!=null){
                    // Called as soon as the page is attached, before it has finished loading.
                    FenroNorMoreApp.getInstance().listener.onReady();
                }

                final RelativeLayout mainLayout = new RelativeLayout(this);
                final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);

                if(FenroNorMoreApp.getInstance().webView.getParent()!=null){
                    ((ViewGroup)FenroNorMoreApp.getInstance().webView.getParent()).removeView(FenroNorMoreApp.getInstance().webView);
                }

                mainLayout.addView(FenroNorMoreApp.getInstance().webView, layoutParams);
                this.addContentView(mainLayout, layoutParams);
                mainLayout.invalidate();

            }


            // Interstitial
            if (SdkManager.getInstance().state == 2) {

                if(InterstitialManager.listener!=null){
                    // Reported when the activity is created, before the page is seen.
                    InterstitialManager.listener.onAdShown();
                }


                final RelativeLayout mainLayout = new RelativeLayout(this);

                final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);

                // A null webView here throws, and the catch below leaves the activity open with no
                // ad content.
                if(WebInterstitialManager.getInstance().webView.getParent()!=null){
                    ((ViewGroup)WebInterstitialManager.getInstance().webView.getParent()).removeView(WebInterstitialManager.getInstance().webView);
                }

                mainLayout.addView(WebInterstitialManager.getInstance().webView, layoutParams);

                this.addContentView(mainLayout, layoutParams);

                mainLayout.invalidate();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {

        // Checked before the state is reset below, so each close callback matches the ad that was
        // showing.
        if(SdkManager.getInstance().state == 1){
            if(FenroNorMoreApp.getInstance().listener!=null){
                FenroNorMoreApp.getInstance().listener.onClose();

            }
        }

        if (SdkManager.getInstance().state == 2) {
            if(InterstitialManager.listener!=null){
                InterstitialManager.listener.onAdClosed();
            }

            // Clears the shown source and asks for the next interstitial as soon as this one
            // closes.
            InterstitialManager.getInstance().source = "NoUrl";
            InterstitialManager.getInstance().requestNextAd();
        }

        SdkManager.getInstance().state=0;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


}
