// Stand-in for the Youzan SDK (not served by any registry): only the members this app calls.
package com.youzan.androidsdk;

import android.content.Context;

import com.youzan.androidsdkx5.YouZanSDKX5Adapter;

public class YouzanSDK {
    private static volatile Context context;
    private static volatile String clientId;
    private static volatile YouZanSDKX5Adapter adapter;

    public static void init(Context ctx, String id, YouZanSDKX5Adapter sdkAdapter) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        clientId = id;
        adapter = sdkAdapter;
    }

    /** The client id given to init, or null before init. */
    public static String getClientId() {
        return clientId;
    }

    public static YouZanSDKX5Adapter getAdapter() {
        return adapter;
    }

    public static Context getContext() {
        return context;
    }
}
