/*
 * A tap accepted through either class starts the one-second block for both.
 */
package com.galvovex.meishan.digital.utils;

import com.galvovex.meishan.digital.util.ClickGuard;

/**
 * The same tap guard as ClickGuard, sharing its last accepted tap.
 */
public class ClickUtils {

    public static boolean isFastClick() {
        return ClickGuard.isFastClick();
    }
}
