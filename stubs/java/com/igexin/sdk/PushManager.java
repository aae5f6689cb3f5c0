// Stand-in for the Getui push SDK (not served by any registry): only the members this app calls.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    /** The id the push service registered this device under; null until one is assigned. */
    private volatile String clientId;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public String getClientid(Context context) {
        // Getui assigns this id when it registers; here only setClientid sets it.
        return clientId;
    }

    /** Stores the id a push registration produced. */
    public void setClientid(String id) {
        clientId = id;
    }
}
