/*
 * Base class for the screens' X5 page clients; it stores the context and the hosting activity,
 * both final and taken unchecked, so subclasses can reach either from their page callbacks.
 */
package com.galvovex.meishan.common;

import android.app.Activity;
import android.content.Context;

import com.tencent.smtt.sdk.WebViewClient;

/**
 * The app's X5 page client: keeps the context and the screen that shows the page for the
 * screens' own clients, which override the page callbacks.
 */
public class BaseWebViewClient extends WebViewClient {
    protected final Context context;
    protected final Activity activity;

    public BaseWebViewClient(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }
}
