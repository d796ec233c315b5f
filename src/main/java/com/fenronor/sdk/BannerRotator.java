/*
 * Rotates one bottom banner slot through a configured list of ad networks in list order, loading
 * either an AdMob banner or a web banner for each entry. start() requests the first entry and
 * starts a countdown that repeats itself. Each tick lowers remainingSeconds only while the current
 * banner view is on screen, and when it runs out the listener is told and the next entry is
 * loaded. Load results come back through onBannerShown and onBannerFailed, which set
 * currentNetwork so the tick knows which view to check. All state sits on the single instance from
 * getInstance.
 */
package com.fenronor.sdk;

import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import org.json.JSONArray;
import org.json.JSONException;

public class BannerRotator {

    public static BannerRotator instance;

    /**
     * Starts at -1 so the first increment in rotateToNextAd lands on index 0.
     */
    public int currentIndex = -1;
    /**
     * Network of the banner that last reported shown; "No" after a failure, and then ticks consume
     * no refresh time.
     */
    public String currentNetwork = "No";

    public boolean webBannerLoaded;
    public boolean admobLoaded = false;

    /**
     * Parallel to adNetworks: entry i is the unit ID handed to AdMob when adNetworks entry i is
     * AdMob, and the length of adNetworks sets the rotation cycle.
     */
    public JSONArray adUnitIds;
    public JSONArray adNetworks;
    public long tickIntervalSeconds;
    public long refreshIntervalSeconds;
    /**
     * Counts down by tickIntervalSeconds per visible tick and is reset to refreshIntervalSeconds;
     * left at its default 0, the first visible tick already rotates.
     */
    public long remainingSeconds;
    public long timerTotalSeconds;
    public RelativeLayout bannerLayout;
    public CountDownTimer timer = null;

    public static BannerListener bannerListener;

    public static BannerRotator getInstance() {
        if (instance == null) {
            instance = new BannerRotator();
        }
        return instance;
    }

    /**
     * Rotates first so a banner is requested at once rather than after the first refresh period.
     */
    public void start() {
        rotateToNextAd();
        startTimer();
    }


    private void startTimer() {
        // Keeps a single countdown running; onFinish clears the field before calling back in.
        if (timer != null) {
            return;
        }
        // Seconds become milliseconds; with a 60 second total and 1 second ticks there are about
        // 60 ticks per run before onFinish starts a new run.
        timer = new CountDownTimer(timerTotalSeconds * 1000, tickIntervalSeconds * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                // Only count time while the current banner is visible
                if(BannerRotator.getInstance().currentNetwork.matches("FenroNor")){
                    // No view yet means nothing to show, so the tick is skipped without using
                    // refresh time.
                    if (WebBannerManager.getInstance().webView==null){
                        return;
                    }
                    // isShown is false for a hidden or detached view, so time spent off screen is
                    // not counted.
                    if (WebBannerManager.getInstance().webView.isShown()) {
                        updateRefreshCounter();
                        Log.e("Banner", "Vendor Banner Show");
                    }else{
                        Log.e("Banner", "Vendor Banner Available Not Show");
                    }
                }
                else if(BannerRotator.getInstance().currentNetwork.matches("AdMob")) {
                    if (AdmobBannerManager.getInstance().adView==null){
                        return;
                    }
                    if (AdmobBannerManager.getInstance().adView.isShown()) {
                        updateRefreshCounter();
                        Log.e("Banner", "Admob Banner Show");
                    }else{
                        Log.e("Banner", "Admob Banner Available Not Show");
                    }
                }
            }

            @Override
            public void onFinish() {

                Log.e("CountDownTimer", "onFinish");

                // Cleared first, otherwise the guard in startTimer would return and the countdown
                // would stop.
                timer = null;
                startTimer();
            }

        }.start();
    }

    private void updateRefreshCounter() {

        remainingSeconds -= tickIntervalSeconds;

        Log.e("bannerRefresh", "Banner Show"+remainingSeconds);

        // Example: 3 seconds left and 5 second ticks gives -2, which still rotates, and the
        // counter goes back to the full refresh interval.
        if (remainingSeconds <= 0) {
            remainingSeconds = refreshIntervalSeconds;
            if (bannerListener != null) {
                bannerListener.onBannerRefresh();
            }
            rotateToNextAd();
            Log.e("bannerRefresh", "Banner Chnage");
        }
    }

    public void rotateToNextAd() {


        // Nothing rotates until both arrays have been set.
        if (getInstance().adUnitIds == null || getInstance().adNetworks == null) {
            return;
        }


        try {

            removeAllBanners();

            getInstance().currentIndex++;

            // Wraps to the start; with three networks the order is 0, 1, 2, 0.
            if (getInstance().currentIndex == getInstance().adNetworks.length()) {
                getInstance().currentIndex = 0;
            }

            // matches needs a whole-string match; an entry naming neither network loads nothing
            // for this slot.
            if (getInstance().adNetworks.getString(getInstance().currentIndex).matches("AdMob")) {
                AdmobBannerManager.getInstance().loadBanner(getInstance().adUnitIds.getString(getInstance().currentIndex));
            }
            if (getInstance().adNetworks.getString(getInstance().currentIndex).matches("FenroNor")) {
                WebBannerManager.getInstance().loadBanner();
            }

        } catch (JSONException e) {
            // Thrown when adUnitIds is shorter than adNetworks at this index; the slot is then
            // left empty after the removal above.
            Log.e("MYAPP", "unexpected JSON exception", e);
        }


    }

    public void createLayout() {
        // Adds one full-width layout along the bottom of the activity; later calls change nothing.
        if (bannerLayout == null) {
            bannerLayout = new RelativeLayout(SdkManager.getInstance().activity);
            SdkManager.getInstance().activity.addContentView(bannerLayout, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    public void onBannerShown(String network) {
        currentNetwork = network;
        if (bannerListener != null) {
            // Status 0 reports a shown banner and 1 a failed one.
            bannerListener.onBannerStatus(0);
        }
    }

    public void onBannerFailed() {
        currentNetwork = "No";
        if (bannerListener != null) {
            bannerListener.onBannerStatus(1);
        }
        // Moves on at once instead of waiting for the refresh time, so if every entry fails each
        // failure starts the next request.
        rotateToNextAd();
    }

    public void removeAllBanners(){
        // Removes both kinds of banner whatever the current network is, on the UI thread where
        // views may be changed.
        SdkManager.getInstance().activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdmobBannerManager.getInstance().removeBanner();
                WebBannerManager.getInstance().removeBanner();
            }
        });

    }

    public interface BannerListener {
        public void onBannerStatus(int status);
        public void onBannerRefresh();
    }
}
