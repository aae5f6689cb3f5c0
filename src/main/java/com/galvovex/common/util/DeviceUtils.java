/*
 * Each check compares Build.VERSION.SDK_INT with a fixed version code, so a running device always
 * gets the same answer. Most of the feature checks come down to the Lollipop test, and several
 * methods only forward to another check. Callers ask these before they use status bar colours,
 * system UI flags, Activity.isDestroyed or a posted focus request.
 */
package com.galvovex.common.util;

import android.os.Build;

/**
 * What the running Android version allows for the window's status bar and system UI.
 */
public class DeviceUtils {

    /** Android 5.0 and later: the window can draw its status bar background in a chosen colour. */
    public static boolean isAboveLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Same answer as isAboveLollipop.
     */
    public static boolean supportsStatusBarColor() {
        return isAboveLollipop();
    }

    /** The status bar can be made transparent and coloured over a full-screen layout. */
    public static boolean supportsTransparentStatusBar() {
        return isAboveLollipop();
    }

    /** The translucent-status flag must be cleared before the status bar colour shows. */
    public static boolean needsStatusBarFix() {
        return isAboveLollipop();
    }

    /**
     * Same Lollipop test as isAboveLollipop.
     */
    public static boolean isTranslucentSupported() {
        return isAboveLollipop();
    }

    /**
     * The window can colour the status bar area, cut-out included, itself. Only the Android
     * version is asked: without a window no cut-out can be measured.
     */
    public static boolean isNotch() {
        // True on every 5.0+ device, whether or not it has a cut-out.
        return isAboveLollipop();
    }

    /** Android 6.0 and later: dark status bar icons (SYSTEM_UI_FLAG_LIGHT_STATUS_BAR). */
    public static boolean supportsLightStatusBar() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Only forwards to supportsLightStatusBar.
     */
    public static boolean canSetLightStatusBar() {
        return supportsLightStatusBar();
    }

    /** Android 4.1 and later: the SYSTEM_UI_FLAG_LAYOUT_* visibility flags. */
    public static boolean supportsSystemUiFlags() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    /**
     * Only forwards to supportsSystemUiFlags.
     */
    public static boolean canSetLayoutStable() {
        return supportsSystemUiFlags();
    }

    /** Android 4.2 and later: Activity.isDestroyed, which image loading tied to a page needs. */
    public static boolean supportsImageLoading() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    /**
     * Android 5.0 and later: focus and the soft keyboard are requested after the field has been
     * laid out, by a posted call.
     */
    public static boolean needsKeyboardFocusDelay() {
        return isAboveLollipop();
    }
}
