/*
 * One static timestamp limits taps across the whole app. All four public methods go through
 * isFastClick, so a tap accepted by any of them blocks all of them for a second.
 */
package com.galvovex.meishan.digital.util;

import android.os.SystemClock;

/**
 * Drops taps that come too soon after the last accepted one, so one screen is not opened twice.
 */
public class ClickGuard {
    private static final long MIN_INTERVAL_MS = 1000;
    private static long lastClickTime;

    /**
     * True when less than a second has passed since the last accepted tap: the caller ignores
     * this one. Otherwise the tap is accepted and its time kept.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // Zero means no tap has been accepted yet, so the first tap always passes. Example: taps
        // at 5000 and 5600 ms; the second is rejected, lastClickTime stays 5000, and a tap at 6000
        // passes.
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isFastDoubleClick() {
        return isFastClick();
    }

    public static boolean isDoubleClick() {
        return isFastClick();
    }

    public static boolean isBlocked() {
        return isFastClick();
    }
}
