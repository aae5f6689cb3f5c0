// Stand-in for the MobSDK (not served by any registry): only the members this app calls.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static volatile Context context;
    private static volatile Boolean policyGranted;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    /** Records the user's privacy decision; the callback, if any, is told it was stored. */
    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        policyGranted = granted;
        if (callback != null) {
            callback.onComplete(null);
        }
    }

    /** The context given to init, or null before init. */
    public static Context getContext() {
        return context;
    }

    /** The last decision submitted, or null if none was. */
    public static Boolean getPolicyGrantResult() {
        return policyGranted;
    }
}
