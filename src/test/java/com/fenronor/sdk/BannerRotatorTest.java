/*
 * Tests banner rotation through the API bridge: the shown network's countdown, its pause while the
 * layout is hidden, the switch to the web banner with its request headers, and how a failed banner
 * moves on at once.
 */
package com.fenronor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class BannerRotatorTest extends SdkHost {

    private static final String NETWORKS = "[\"AdMob\",\"FenroNor\"]";

    @Test
    public void bannersTakeTurnsAfterTheShownRefreshInterval() {
        // Tick 1 and refresh 3 with a non-empty AdMob unit id, so after idle() the AdMob view sits
        // in the layout as the current network.
        api.setBannerSettings(NETWORKS, "[\"unit\",\"\"]", "https://banner.test/b", 1, 3, 30);
        idle();
        BannerRotator rotator = BannerRotator.getInstance();
        View admob = AdmobBannerManager.getInstance().adView;
        assertSame(rotator.bannerLayout, admob.getParent());
        assertTrue(admob.isShown());
        assertEquals("AdMob", rotator.currentNetwork);
        long remaining = rotator.remainingSeconds;

        // While the layout is GONE the banner isn't shown, and five seconds pass without the
        // countdown moving.
        rotator.bannerLayout.setVisibility(View.GONE);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(remaining, rotator.remainingSeconds);

        rotator.bannerLayout.setVisibility(View.VISIBLE);
        // Once the layout is visible again, waiting out the remaining seconds detaches AdMob and
        // loads the web banner from the settings URL.
        ShadowLooper.idleMainLooper(remaining, TimeUnit.SECONDS);
        assertNull(admob.getParent());
        WebView web = WebBannerManager.getInstance().webView;
        assertEquals("https://banner.test/b", shadowOf(web).getLastLoadedUrl());
        // The request carries the app key and a Device-Id of NoValue, with no Admob header, unlike
        // the failure case where that header reads Fail.
        Map<String, String> headers = shadowOf(web).getLastAdditionalHttpHeaders();
        assertEquals("test-key", headers.get("Appunique-Key"));
        assertEquals("NoValue", headers.get("Device-Id"));
        assertFalse(headers.containsKey("Admob"));

        ((BannerJsBridge) shadowOf(web).getJavascriptInterface("Banner")).bannerLoaded();
        // After the loaded call the web view is shown and current. The events hold status 0 for
        // each banner shown, with one refresh between them.
        assertTrue(web.isShown());
        assertTrue(rotator.webBannerLoaded);
        assertEquals("FenroNor", rotator.currentNetwork);
        assertEquals(Arrays.asList("banner 0", "refresh", "banner 0"), events);
    }

    @Test
    public void aFailedBannerMovesOnAtOnce() {
        // With both unit ids empty, AdMob fails at once, so start leaves the rotator on index 1
        // and the web request carries Admob: Fail.
        api.setBannerSettings(NETWORKS, "[\"\",\"\"]", "https://banner.test/b", 1, 3, 30);
        idle();
        BannerRotator rotator = BannerRotator.getInstance();
        WebView web = WebBannerManager.getInstance().webView;
        assertEquals(1, rotator.currentIndex);
        assertEquals("Fail", shadowOf(web).getLastAdditionalHttpHeaders().get("Admob"));

        // A subresource error changes nothing. Only a main-frame error moves the rotator back to
        // index 0, with currentNetwork No until the posted step runs.
        shadowOf(web).getWebViewClient().onReceivedError(web, request(false), error());
        assertEquals(1, rotator.currentIndex);
        shadowOf(web).getWebViewClient().onReceivedError(web, request(true), error());
        assertEquals(0, rotator.currentIndex);
        assertEquals("No", rotator.currentNetwork);
        // The posted step fails the empty AdMob unit again and lands on index 1.
        idle();
        assertEquals(1, rotator.currentIndex);

        ((BannerJsBridge) shadowOf(WebBannerManager.getInstance().webView).getJavascriptInterface("Banner")).noBanner();
        // noBanner fails the web network and moves on to index 0; each banner change reported
        // status 1, four in all.
        assertEquals(0, rotator.currentIndex);
        assertFalse(rotator.webBannerLoaded);
        assertEquals(Collections.nCopies(4, "banner 1"), events);
    }

    private static WebResourceError error() {
        return new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "host not found"; }
        };
    }

    /**
     * Only isForMainFrame differs between the two requests passed to onReceivedError.
     */
    private static WebResourceRequest request(final boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://banner.test/b"); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
