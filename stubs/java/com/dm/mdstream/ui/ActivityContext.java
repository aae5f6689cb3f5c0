// Stand-in for the MdStream SDK (not served by any registry): only the members this app calls.
package com.dm.mdstream.ui;

import android.app.Activity;

/** The stream page a share request comes from. */
public class ActivityContext {
    private final Activity activity;

    public ActivityContext(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
