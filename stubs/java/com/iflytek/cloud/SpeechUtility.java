// Stand-in for the iFlytek speech SDK (not served by any registry): only the members this app calls.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private static volatile SpeechUtility utility;

    private final Context context;
    private final String params;

    private SpeechUtility(Context context, String params) {
        this.context = context;
        this.params = params;
    }

    /** Creates the process-wide utility with the given "key=value,..." parameters (e.g. "appid=..."). */
    public static synchronized SpeechUtility createUtility(Context context, String params) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // iFlytek's createUtility also starts its speech engine with these parameters; this stub
        // only stores them.
        utility = new SpeechUtility(app, params);
        return utility;
    }

    /** The utility made by createUtility, or null. */
    public static SpeechUtility getUtility() {
        return utility;
    }

    public Context getContext() {
        return context;
    }

    public String getParams() {
        return params;
    }
}
