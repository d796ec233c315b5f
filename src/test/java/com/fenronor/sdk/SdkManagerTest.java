/*
 * Tests SdkManager.initialize and what the API page can reach. It covers the page load and its two
 * bridges, and shows that a second initialize keeps the first activity and key. It also checks
 * that DeviceInfo's getters match this device and app, and that each API bridge setter stores its
 * value where the managers read it.
 */
package com.fenronor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import java.util.Locale;

public class SdkManagerTest extends SdkHost {

    @Test
    public void initializeLoadsTheApiPageWithBothBridgesOnce() {
        // initialize loads the API page and registers DeviceInfo as android and AdWebBridge as API
        // on it; it also shows the banner layout and makes the rectangle container.
        ShadowWebView page = shadowOf(SdkManager.getInstance().webView);
        assertEquals("https://api.vendor.example/apis/applicationcall", page.getLastLoadedUrl());
        assertTrue(page.getJavascriptInterface("android") instanceof DeviceInfo);
        assertNotNull(api);
        assertEquals("test-key", DeviceInfo.uniqueKey);
        assertTrue(BannerRotator.getInstance().bannerLayout.isShown());
        assertNotNull(RectangleAdManager.getInstance().container);

        // A second initialize with another activity and key changes nothing: the first call's
        // activity and key stay.
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        SdkManager.initialize(other, "other-key");
        assertSame(app, SdkManager.getInstance().activity);
        assertEquals("test-key", DeviceInfo.uniqueKey);
    }

    @Test
    public void deviceInfoAnswersWithThisDevice() throws Exception {
        DeviceInfo device = (DeviceInfo) shadowOf(SdkManager.getInstance().webView).getJavascriptInterface("android");
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);

        assertEquals(Build.MODEL, device.getDeviceModel());
        assertEquals(Build.VERSION.RELEASE, device.getDeviceOSVersion());
        // Width and height are in dp, pixels divided by density and truncated; for example, 1080
        // px at density 2.625 gives 411.
        assertEquals((int) (metrics.widthPixels / metrics.density), device.getwidth());
        assertEquals((int) (metrics.heightPixels / metrics.density), device.getHeight());
        // Robolectric's default screen is portrait, and the referrer source reads NoValue here.
        assertEquals("portrait", device.getOreintation());
        assertEquals(Locale.getDefault().getDisplayLanguage(), device.getDeviceLanguage());
        assertEquals(Locale.getDefault().getDisplayCountry(), device.getDeviceCountry());
        assertEquals(info.versionCode, device.getAppVersionCode());
        assertEquals(info.versionName, device.getAppVersionName());
        assertEquals(app.getPackageName(), device.getAppPackageName());
        assertEquals("test-key", device.getUniqueKey());
        assertEquals("NoValue", device.getReferrerSource());
    }

    @Test
    public void apiSettingsLandWhereTheSdkReadsThem() throws Exception {
        // Input that isn't JSON makes setBannerSettings return before posting start(), so no timer
        // exists yet.
        api.setBannerSettings("not json", "[]", "https://banner.test/b", 1, 5, 30);
        assertNull(BannerRotator.getInstance().timer);

        api.setMoreApp("https://more.test/page", 0);
        api.setInterstitial("https://interstitial.test/1");
        api.setIconAd("https://icon.test/1");
        // No idle() follows, yet the timer is already set: runOnUiThread runs its task at once
        // when called on the UI thread, which is where this test runs.
        api.setBannerSettings("[\"AdMob\",\"FenroNor\"]", "[\"unit\",\"\"]", "https://banner.test/b", 1, 5, 30);

        BannerRotator rotator = BannerRotator.getInstance();
        assertEquals("FenroNor", rotator.adNetworks.getString(1));
        assertEquals("unit", rotator.adUnitIds.getString(0));
        assertEquals(1, rotator.tickIntervalSeconds);
        assertEquals(5, rotator.refreshIntervalSeconds);
        assertEquals(5, rotator.remainingSeconds);
        assertEquals(30, rotator.timerTotalSeconds);
        assertEquals("https://banner.test/b", WebBannerManager.getInstance().url);
        assertNotNull(rotator.timer);
        // start() leaves the rotator on index 0 here because the first unit id is non-empty.
        assertEquals(0, rotator.currentIndex);

        assertEquals("https://more.test/page", FenroNorMoreApp.getInstance().url);
        assertEquals(0, FenroNorMoreApp.getInstance().status);
        assertEquals("https://interstitial.test/1", InterstitialManager.getInstance().source);
        // setInterstitial and setIconAd have already loaded their WebViews, again because
        // runOnUiThread ran inline on the main thread.
        assertEquals("https://interstitial.test/1", shadowOf(WebInterstitialManager.getInstance().webView).getLastLoadedUrl());
        assertEquals("https://icon.test/1", shadowOf(IconAdManager.getInstance().adView).getLastLoadedUrl());
    }
}
