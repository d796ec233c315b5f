/*
 * Tests each full-screen ad shown in FenroNorActivity. show() starts an intent on the host, and
 * the test builds the activity from that intent. It checks the state code the activity sets (1
 * more-apps, 2 interstitial, 3 icon ad) and that the ad view is shown. Then it destroys the
 * activity and checks that the state is 0 again and the listener heard the right calls.
 */
package com.fenronor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

public class FenroNorActivityTest extends SdkHost {

    @Test
    public void moreAppsPageOpensLoadsAndCloses() {
        api.setMoreApp("https://more.test/page", 0);
        FenroNorMoreApp.show();
        ActivityController<FenroNorActivity> activity = openStartedActivity();
        assertEquals(1, SdkManager.getInstance().state);
        // The loading dialog stays up while the page loads the stored URL with the app key header,
        // until progress reaches 100.
        assertTrue(FenroNorActivity.loadingDialog.isShowing());
        WebView page = FenroNorMoreApp.getInstance().webView;
        assertTrue(page.isShown());
        assertEquals("https://more.test/page", shadowOf(page).getLastLoadedUrl());
        assertEquals("test-key", shadowOf(page).getLastAdditionalHttpHeaders().get("Appunique-Key"));

        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        assertFalse(FenroNorActivity.loadingDialog.isShowing());
        assertTrue(FenroNorMoreApp.getInstance().loaded);

        ((MoreAppJsBridge) shadowOf(page).getJavascriptInterface("MoreApp")).close();
        // The close bridge call finishes the activity; after destroy the listener has heard ready
        // then close, and the state is back to 0.
        assertTrue(activity.get().isFinishing());
        activity.pause().stop().destroy();
        assertEquals(Arrays.asList("ready", "close"), events);
        assertEquals(0, SdkManager.getInstance().state);
    }

    @Test
    public void unavailableMoreAppsOpensNothing() {
        // Status 1 makes show() start nothing and only report the status to the listener.
        api.setMoreApp("https://more.test/page", 1);
        FenroNorMoreApp.show();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(Collections.singletonList("status 1"), events);
    }

    @Test
    public void interstitialShowsThenAsksForTheNext() {
        api.setInterstitial("https://interstitial.test/1");
        InterstitialManager.show();
        ActivityController<FenroNorActivity> activity = openStartedActivity();
        assertEquals(2, SdkManager.getInstance().state);
        assertTrue(WebInterstitialManager.getInstance().webView.isShown());
        assertEquals("test-key", shadowOf(WebInterstitialManager.getInstance().webView).getLastAdditionalHttpHeaders().get("Appunique-Key"));

        // Destroying the interstitial reports closed, clears the source back to NoUrl and asks the
        // API page for another one through requestInterstitial().
        activity.pause().stop().destroy();
        assertEquals(Arrays.asList("shown", "closed"), events);
        assertEquals("NoUrl", InterstitialManager.getInstance().source);
        assertEquals(0, SdkManager.getInstance().state);
        assertEquals("requestInterstitial()", shadowOf(SdkManager.getInstance().webView).getLastEvaluatedJavascript());
    }

    @Test
    public void iconAdShowsItsView() {
        api.setIconAd("https://icon.test/1");
        IconAdManager.show();
        ActivityController<FenroNorActivity> activity = openStartedActivity();
        assertEquals(3, SdkManager.getInstance().state);
        assertTrue(IconAdManager.getInstance().adView.isShown());

        activity.pause().stop().destroy();
        assertEquals(0, SdkManager.getInstance().state);
    }

    @Test
    public void showWithoutAnAdOpensNothing() {
        // With no source and no icon view, both show() calls return without starting an activity.
        InterstitialManager.show();
        IconAdManager.show();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(0, SdkManager.getInstance().state);
    }
}
