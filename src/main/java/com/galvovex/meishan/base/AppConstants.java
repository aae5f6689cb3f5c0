package com.galvovex.meishan.base;

/**
 * Constants shared by the screens.
 */
public class AppConstants {
    /** Log tag of the app's screens. */
    public static final String TAG = "meishan";
}
