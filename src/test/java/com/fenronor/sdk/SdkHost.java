/*
 * Base for the SDK tests. Before each test it clears every manager singleton, starts a plain
 * activity and initializes the SDK on it. It then fetches the API bridge registered on the SDK's
 * WebView and makes itself every listener, turning each callback into a short string in events.
 */
package com.fenronor.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

// An app's screen with the SDK started on it; it hears every listener call in `events`
@RunWith(RobolectricTestRunner.class)
public abstract class SdkHost implements BannerRotator.BannerListener, FenroNorMoreApp.MoreAppListener,
        InterstitialManager.InterstitialListener {

    protected Activity app;
    protected AdWebBridge api;
    protected final List<String> events = new ArrayList<>();

    @Before
    public void startSdk() {
        // The singletons outlive a test in the same JVM, so each one is cleared; otherwise the
        // next test would reuse a manager tied to the previous activity.
        SdkManager.instance = null;
        BannerRotator.instance = null;
        AdmobBannerManager.instance = null;
        WebBannerManager.instance = null;
        FenroNorMoreApp.instance = null;
        InterstitialManager.instance = null;
        WebInterstitialManager.instance = null;
        IconAdManager.instance = null;
        RectangleAdManager.instance = null;

        app = Robolectric.buildActivity(Activity.class).setup().get();
        SdkManager.initialize(app, "test-key");
        // Robolectric keeps the objects passed to addJavascriptInterface, so the test gets the
        // same bridge the page's script would call.
        api = (AdWebBridge) shadowOf(SdkManager.getInstance().webView).getJavascriptInterface("API");
        BannerRotator.bannerListener = this;
        FenroNorMoreApp.getInstance().listener = this;
        InterstitialManager.listener = this;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds FenroNorActivity from the intent the SDK last started on app, so it needs an earlier
     * show() that started one.
     */
    protected ActivityController<FenroNorActivity> openStartedActivity() {
        return Robolectric.buildActivity(FenroNorActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    @Override
    public void onBannerStatus(int status) {
        events.add("banner " + status);
    }

    @Override
    public void onBannerRefresh() {
        events.add("refresh");
    }

    @Override
    public void onStatusChanged(int status) {
        events.add("status " + status);
    }

    @Override
    public void onReady() {
        events.add("ready");
    }

    @Override
    public void onClose() {
        events.add("close");
    }

    @Override
    public void onAdShown() {
        events.add("shown");
    }

    @Override
    public void onAdClosed() {
        events.add("closed");
    }
}
