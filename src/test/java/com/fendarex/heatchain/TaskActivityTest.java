/*
 * Tests that a link containing "newactivity" in MainActivity's WebView is intercepted and turned
 * into an intent whose "url" extra holds the text after that word, and that this intent resolves
 * to TaskActivity. The test then starts TaskActivity with that intent and checks it loads the
 * extracted URL. It also checks that an ordinary link in the main screen loads in place, and that
 * a "closewindow" link finishes only the task screen. The main controller is built when the field
 * is set up, but task is only built inside the test, so destroy() checks task for null.
 */
package com.fendarex.heatchain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.apache.cordova.CordovaActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TaskActivityTest {
    private final ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
    private ActivityController<TaskActivity> task;

    @After
    public void destroy() {
        main.destroy();
        if (task != null) {
            task.destroy();
        }
    }

    private static boolean navigate(CordovaActivity activity, String url) {
        WebView webView = activity.findViewById(100);
        return shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
    }

    private static String loaded(CordovaActivity activity) {
        return shadowOf((WebView) activity.findViewById(100)).getLastLoadedUrl();
    }

    @Test
    public void newActivityLinkOpensTaskScreenAndCloseWindowClosesIt() {
        assertTrue(navigate(main.get(), "https://app.example/newactivityhttps://tasks.example/t/18"));
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals("https://tasks.example/t/18", intent.getStringExtra("url"));
        assertEquals(TaskActivity.class.getName(), main.get().getPackageManager().resolveActivity(intent, 0).activityInfo.name);

        task = Robolectric.buildActivity(TaskActivity.class, intent).setup();
        assertEquals("https://tasks.example/t/18", loaded(task.get()));
        // Expects the shared CordovaActivity.activities list to hold both live screens at this
        // point.
        assertEquals(2, CordovaActivity.activities.size());

        assertTrue(navigate(main.get(), "https://tasks.example/t/18"));
        assertEquals("https://tasks.example/t/18", loaded(main.get()));

        assertTrue(navigate(task.get(), "https://tasks.example/closewindow"));
        assertTrue(task.get().isFinishing());
        assertFalse(main.get().isFinishing());
    }
}
