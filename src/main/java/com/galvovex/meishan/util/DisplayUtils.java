/*
 * Reads screen and status bar sizes from the display metrics and system resources, and toggles the
 * navigation bar through the decor view's system UI flags. It also colours the status bar. Both
 * status bar methods go through darken, which scales the red, green and blue channels toward black
 * by the given alpha and keeps the colour's own alpha.
 */
package com.galvovex.meishan.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.drawerlayout.widget.DrawerLayout;

public class DisplayUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The system's status bar height in pixels, 0 when the system does not say. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system has no such dimension, hence the fallback.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Hides the navigation bar (immersive: a swipe brings it back for a while). */
    public static void hideNavigation(View decorView) {
        // OR-ing keeps any UI flags already set, such as fullscreen.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void showNavigation(View decorView) {
        // Only the two flags hideNavigation adds are cleared; all other flags stay.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                & ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                & ~View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Colours the status bar: the colour darkened by alpha (0 keeps it, 255 makes it black), its
     * own transparency kept.
     * Android 5.0 and later.
     */
    public static void setStatusBar(Activity activity, int color, int alpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // setStatusBarColor takes effect only with the system bar backgrounds flag set and the
        // translucent status flag cleared.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(darken(color, alpha));
    }

    /**
     * Colours the status bar of a page whose root is a drawer layout: the drawer paints the bar
     * behind its content as well as the window, in the colour darkened by alpha.
     */
    public static void setColorForDrawerLayout(Activity activity, DrawerLayout drawerLayout, int color, int alpha) {
        setStatusBar(activity, color, alpha);
        if (drawerLayout != null) {
            drawerLayout.setStatusBarBackgroundColor(darken(color, alpha));
        }
    }

    private static int darken(int color, int alpha) {
        // Alpha is clamped to 0..255. Alpha 51 keeps 0.8 of each channel, so #3366CC becomes
        // #2952A3 (51→41, 102→82, 204→163), with the +0.5 rounding to the nearest value.
        float keep = 1 - Math.max(0, Math.min(255, alpha)) / 255f;
        return Color.argb(Color.alpha(color),
                (int) (Color.red(color) * keep + 0.5f),
                (int) (Color.green(color) * keep + 0.5f),
                (int) (Color.blue(color) * keep + 0.5f));
    }
}
