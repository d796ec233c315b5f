/*
 * Runs ExampleActivity under Robolectric and walks the SDK flow end to end, printing each step. It
 * reads the device details the API page would request, feeds settings through the API bridge and
 * advances the main looper clock to rotate banners. It then opens and closes FenroNorActivity for
 * the more-apps, interstitial and icon ads. Each activity is built from the intent the SDK started
 * on the host, and each close runs the rest of the lifecycle so the SDK's state is printed after
 * teardown.
 */
package com.fenronor.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.fenronor.sdk.AdWebBridge;
import com.fenronor.sdk.AdmobBannerManager;
import com.fenronor.sdk.BannerJsBridge;
import com.fenronor.sdk.BannerRotator;
import com.fenronor.sdk.DeviceInfo;
import com.fenronor.sdk.FenroNorActivity;
import com.fenronor.sdk.FenroNorMoreApp;
import com.fenronor.sdk.IconAdManager;
import com.fenronor.sdk.InterstitialManager;
import com.fenronor.sdk.MoreAppJsBridge;
import com.fenronor.sdk.SdkManager;
import com.fenronor.sdk.WebBannerManager;
import com.fenronor.sdk.WebInterstitialManager;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

// Runs ExampleActivity under Robolectric and plays the vendor pages' part: Robolectric runs no page script,
// so this calls the bridges that the SDK registered on its WebViews, with made-up settings.
@RunWith(RobolectricTestRunner.class)
public class ExampleApp {

    /**
     * JUnit runs the Robolectric test and each failure's stack trace is printed; the exit code is
     * 0 only if the test passed.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(ExampleApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() {
        // setup() takes the activity through create, start and resume, so the SDK is initialized;
        // idling the main looper then runs what it posted.
        ActivityController<ExampleActivity> app = Robolectric.buildActivity(ExampleActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        WebView api = SdkManager.getInstance().webView;
        System.out.println("SDK started, key " + DeviceInfo.uniqueKey + ", API page " + shadowOf(api).getLastLoadedUrl());

        // The page's script reads device details through the android bridge, so calling its
        // getters here prints what the page would receive.
        DeviceInfo device = (DeviceInfo) shadowOf(api).getJavascriptInterface("android");
        System.out.println("device: model " + device.getDeviceModel() + ", Android " + device.getDeviceOSVersion()
                + ", " + device.getwidth() + "x" + device.getHeight() + " dp " + device.getOreintation()
                + ", " + device.getDeviceLanguage() + "/" + device.getDeviceCountry()
                + ", app " + device.getAppPackageName() + " " + device.getAppVersionName() + " (" + device.getAppVersionCode() + ")"
                + ", sdk " + device.getSdkVersion() + ", ad id " + device.getDeviceId() + ", referrer " + device.getReferrerSource());

        AdWebBridge settings = (AdWebBridge) shadowOf(api).getJavascriptInterface("API");
        settings.setMoreApp("https://moreapps.vendor.example/page", 0);
        settings.setInterstitial("https://interstitial.vendor.example/ad/1");
        settings.setIconAd("https://icon.vendor.example/ad/1");
        System.out.println("settings: banners [\"AdMob\",\"FenroNor\"], tick 1 s, refresh 5 s");
        // Networks and unit ids pair by index: the first network gets the unit id and the second
        // an empty one. With tick 1 and refresh 5 the countdown starts at 5.
        settings.setBannerSettings("[\"AdMob\",\"FenroNor\"]", "[\"example/admob-unit\",\"\"]",
                "https://banner.vendor.example/banner", 1, 5, 30);
        shadowOf(Looper.getMainLooper()).idle();
        printBanner();

        System.out.println("5 seconds pass");
        // Five seconds at one tick per second count the refresh down to zero, so the rotator swaps
        // to the web network and loads its WebView.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // No page script runs here, so the banner bridge's loaded call is made by hand; that call
        // attaches the web view and marks it shown.
        WebView webBanner = WebBannerManager.getInstance().webView;
        System.out.println("  web banner loads " + shadowOf(webBanner).getLastLoadedUrl()
                + " with " + shadowOf(webBanner).getLastAdditionalHttpHeaders());
        ((BannerJsBridge) shadowOf(webBanner).getJavascriptInterface("Banner")).bannerLoaded();
        printBanner();

        System.out.println("FenroNorMoreApp.show()");
        FenroNorMoreApp.show();
        // show() only starts an intent on the host activity; open builds FenroNorActivity from
        // that intent.
        ActivityController<FenroNorActivity> moreApps = open(app.get());
        WebView page = FenroNorMoreApp.getInstance().webView;
        System.out.println("  loading dialog showing: " + FenroNorActivity.loadingDialog.isShowing()
                + "; page " + shadowOf(page).getLastLoadedUrl() + " with " + shadowOf(page).getLastAdditionalHttpHeaders());
        // Progress 100 on the page's chrome client hides the loading dialog, and the page's close
        // bridge call then finishes the activity.
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        System.out.println("  page loaded, loading dialog showing: " + FenroNorActivity.loadingDialog.isShowing());
        ((MoreAppJsBridge) shadowOf(page).getJavascriptInterface("MoreApp")).close();
        close(moreApps);

        System.out.println("InterstitialManager.show()");
        InterstitialManager.show();
        // Closing the interstitial resets the source to NoUrl and runs requestInterstitial() on
        // the API page, as the next print shows.
        close(open(app.get()));
        System.out.println("  source now " + InterstitialManager.getInstance().source
                + ", API page asked: " + shadowOf(api).getLastEvaluatedJavascript());

        System.out.println("IconAdManager.show()");
        IconAdManager.show();
        close(open(app.get()));
    }

    /**
     * getNextStartedActivity returns null if nothing was started, so call this only after a show()
     * that opened something.
     */
    private static ActivityController<FenroNorActivity> open(Activity app) {
        ActivityController<FenroNorActivity> controller =
                Robolectric.buildActivity(FenroNorActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        System.out.println("  FenroNorActivity opened in state " + SdkManager.getInstance().state + ", showing "
                + describe(((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0)));
        return controller;
    }

    /**
     * The rest of the lifecycle runs the activity's teardown, which returns the SDK state to 0.
     */
    private static void close(ActivityController<FenroNorActivity> controller) {
        controller.pause().stop().destroy();
        System.out.println("  FenroNorActivity closed, state " + SdkManager.getInstance().state);
    }

    /**
     * Idles first so posted banner tasks have run before the layout is read.
     */
    private static void printBanner() {
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("  banner on screen: " + describe(BannerRotator.getInstance().bannerLayout.getChildAt(0))
                + " (network " + BannerRotator.getInstance().currentNetwork + ", "
                + BannerRotator.getInstance().remainingSeconds + " s to refresh)");
    }

    /**
     * Unwraps one container level, then names the view by identity. The manager checks come before
     * the generic WebView case because the interstitial and icon views are WebViews too.
     */
    private static String describe(android.view.View view) {
        if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        if (view == AdmobBannerManager.getInstance().adView) {
            return "AdMob banner " + view.getWidth() + "x" + view.getHeight() + " px, shown " + view.isShown();
        }
        if (view == WebInterstitialManager.getInstance().webView) {
            return "interstitial " + shadowOf((WebView) view).getLastLoadedUrl();
        }
        if (view == IconAdManager.getInstance().adView) {
            return "icon ad " + shadowOf((WebView) view).getLastLoadedUrl();
        }
        if (view instanceof WebView) {
            return "page " + shadowOf((WebView) view).getLastLoadedUrl() + ", shown " + view.isShown();
        }
        return String.valueOf(view);
    }
}
