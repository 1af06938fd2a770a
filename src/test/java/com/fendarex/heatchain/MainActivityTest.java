/*
 * Robolectric tests drive MainActivity through its lifecycle and check what its WebView was last
 * told to load. Launch should load the bundled index page, and resume should then run the page's
 * resume script. The cdvStartInBackground extra should move the task to the back while the page
 * still loads. The back-key tests use pressBack, which plays the page's answer to its back script:
 * "1" warns first and exits on the second press, and "0" does neither. Each test starts from a
 * fresh controller, and the @After method destroys it.
 */
package com.fendarex.heatchain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);

    @After
    public void destroy() {
        controller.destroy();
    }

    private WebView webView() {
        return controller.get().findViewById(100);
    }

    @Test
    public void launchLoadsLaunchPageThenResumeCallsPage() {
        // create() alone is enough for the launch page to load, while the resume script only
        // appears once start() and resume() have run.
        controller.create();
        assertEquals("file:///android_asset/www/index.html", shadowOf(webView()).getLastLoadedUrl());
        controller.start().resume();
        assertEquals("javascript:VueHomeResume()", shadowOf(webView()).getLastLoadedUrl());
    }

    @Test
    public void startInBackgroundMovesTaskBackAndStillLoads() {
        controller = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("cdvStartInBackground", true)).create();
        assertTrue(shadowOf(controller.get()).isTaskMovedToBack());
        assertEquals("file:///android_asset/www/index.html", shadowOf(webView()).getLastLoadedUrl());
    }

    /**
     * The cast is needed because the shadow returns an untyped callback, and onReceiveValue stands
     * in for the page returning its answer to the back script.
     */
    @SuppressWarnings("unchecked")
    private void pressBack(String pageAnswer) {
        controller.get().onBackPressed();
        assertEquals("javascript:VueBack()", shadowOf(webView()).getLastEvaluatedJavascript());
        ((ValueCallback<String>) shadowOf(webView()).getLastEvaluatedJavascriptCallback()).onReceiveValue(pageAnswer);
    }

    @Test
    public void backTwiceOnHomePageWarnsThenExits() {
        controller.setup();
        pressBack("1");
        // After the first "1" answer, the last loaded URL is still the resume script from setup,
        // and the warning toast is showing.
        assertEquals("javascript:VueHomeResume()", shadowOf(webView()).getLastLoadedUrl());
        assertEquals("再按一次退出程序!", ShadowToast.getTextOfLatestToast());
        assertFalse(controller.get().isFinishing());
        pressBack("1");
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void backOffHomePageNeitherWarnsNorExits() {
        controller.setup();
        pressBack("0");
        assertEquals(0, ShadowToast.shownToastCount());
        assertFalse(controller.get().isFinishing());
    }
}
