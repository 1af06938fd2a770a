/*
 * Exercises the WebViewClient that MainActivity installs, calling shouldOverrideUrlLoading
 * directly and reading back the WebView's last loaded URL. Ordinary links return true and are
 * loaded into the same WebView. A login callback is handled only when it carries a query: it
 * clears history and reopens the launch page with that query appended. A close callback clears
 * history and returns to the launch page. Empty URLs, .apk downloads and etherscan links return
 * false and trigger no load.
 */
package org.apache.cordova.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.fendarex.heatchain.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UrlLoadingFilterTest {
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    /**
     * Looked up once, after setup() has already loaded the launch page.
     */
    private final WebView webView = controller.get().findViewById(100);

    @After
    public void destroy() {
        controller.destroy();
    }

    private boolean navigate(String url) {
        return shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
    }

    private String loaded() {
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void linksLoadInTheSameWebView() {
        assertTrue(navigate("https://app.example/market"));
        assertEquals("https://app.example/market", loaded());
        assertTrue(navigate("https://auth.example/Authorize/authorize?app=1"));
        assertEquals("https://auth.example/Authorize/authorize?app=1", loaded());
    }

    @Test
    public void loginCallbackClearsHistoryAndHandsItsQueryToTheLaunchPage() {
        // With no query, the callback returns false and history stays untouched. With "?token=7",
        // the same query is appended to the launch page URL.
        assertFalse(navigate("http://callback/login"));
        assertFalse(shadowOf(webView).wasClearHistoryCalled());
        assertTrue(navigate("http://callback/login?token=7"));
        assertTrue(shadowOf(webView).wasClearHistoryCalled());
        assertEquals("file:///android_asset/www/index.html?token=7", loaded());
    }

    @Test
    public void closeCallbackClearsHistoryAndReturnsToTheLaunchPage() {
        assertTrue(navigate("http://callback/close"));
        assertTrue(shadowOf(webView).wasClearHistoryCalled());
        assertEquals("file:///android_asset/www/index.html", loaded());
    }

    @Test
    public void emptyDownloadAndEtherscanLinksAreLeftToTheWebView() {
        // Captures the launch page URL from setup, so an equal value afterwards shows that none of
        // the three URLs caused a load.
        String before = loaded();
        assertFalse(navigate(""));
        assertFalse(navigate("http://download.appsite.example/heatchain.apk"));
        assertFalse(navigate("https://etherscan.io/tx/0x1"));
        assertEquals(before, loaded());
    }
}
