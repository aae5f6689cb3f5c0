// Stand-in for the Shuwen analytics SDK (not served by any registry): only the members this app calls.
package com.shuwen.analytics;

import android.content.Context;

/** Named as the app calls it: l.o(Context) starts the analytics uploader. */
public class l {
    private static volatile Context started;

    public static void o(Context context) {
        started = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The context analytics was started with, or null if o was never called. */
    public static Context startedWith() {
        return started;
    }
}
