/*
 * Static wrappers over android.util.Log. d, debug and log all write at debug level, e and error
 * write at error level, and verbose and info use their own levels.
 */
package com.galvovex.common.util;

import android.util.Log;

/**
 * The app's log: each level goes to android.util.Log under the given tag.
 */
public class Logger {

    public static void verbose(String tag, String msg) {
        // String.valueOf turns a null msg into the text "null", so Log never receives null as the
        // message.
        Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
