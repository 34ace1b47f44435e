/*
 * Robolectric tests of SplashAdActivity against the placeholder splash ad, checking when it hands
 * over to SplashActivity. setUp drives the activity through create, start and resume, so each test
 * begins with the ad loaded and showing and its dismiss timer queued on the main looper. adEnds
 * moves that looper past the timer, and assertOpenedSplash expects SplashActivity to be started
 * and this activity to be finishing.
 */
package com.dalnovik.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalnovik.herbmj.mi.R;
import com.dalnovik.splash.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SplashAdActivityTest {
    private ActivityController<SplashAdActivity> controller;
    private SplashAdActivity activity;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(SplashAdActivity.class).setup();
        activity = controller.get();
    }

    /** Lets the placeholder ad run out its showing time. */
    private static void adEnds() {
        // Five seconds passes the ad's 3000 ms show time, so its queued dismiss callback runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    private void assertOpenedSplash() {
        // getNextStartedActivity removes the intent it returns, so a second check in the same test
        // would see null.
        assertEquals(SplashActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void imageAtScreenWidthIsSwappedForTheAdOnShow() {
        // On a 1080-pixel-wide screen this expects an image 1080 wide with a max height of 5400.
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        ImageView image = activity.findViewById(R.id.activity_splash_image_view);
        assertEquals(width, image.getLayoutParams().width);
        assertEquals(5 * width, image.getMaxHeight());
        assertEquals(View.GONE, image.getVisibility());
        ViewGroup container = activity.findViewById(R.id.splash_ad_container);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());
        // Nothing may start while the ad is still showing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void dismissedAdOpensSplash() {
        adEnds();
        assertOpenedSplash();
    }

    @Test
    public void adEndingWhilePausedOpensSplashOnResume() {
        controller.pause();
        adEnds();
        // An ad end that arrives while paused must wait, and navigation happens only after resume.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        controller.resume();
        assertOpenedSplash();
    }

    @Test
    public void skipOpensSplash() {
        ArrayList<View> skip = new ArrayList<>();
        // The Skip button has no id, so it is found by its label.
        activity.getWindow().getDecorView().findViewsWithText(skip, "Skip", View.FIND_VIEWS_WITH_TEXT);
        skip.get(0).performClick();
        assertOpenedSplash();
    }

    @Test
    public void backIsHeldWhileTheAdRuns() {
        // A full down-and-up Back pair is sent, so both key phases must be swallowed.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
    }
}
