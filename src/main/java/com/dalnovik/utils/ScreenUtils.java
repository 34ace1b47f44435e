/*
 * Static helpers that make an activity full screen in two stages and read the display's size in
 * pixels.
 */
package com.dalnovik.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Full-screen helpers and the display's size in pixels.
 */
public class ScreenUtils {

    /**
     * Full screen with no title bar. Call it before setContentView.
     */
    public static void fitDisplay(Activity activity) {
        // requestWindowFeature throws once content has been added, so this must come first.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Hides the status and navigation bars once the content is set.
     */
    public static void fitUi(Activity activity) {
        // IMMERSIVE_STICKY lets a swipe show the bars briefly, then hides them again without
        // clearing these flags.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static int getScreenWidth(Context context) {
        // The value is in pixels, not dp: a 360dp-wide screen at density 3 gives 1080.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
