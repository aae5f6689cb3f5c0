/*
 * Base class for the screens' X5 chrome clients; it only stores the hosting activity, set once in
 * the constructor and reached by subclasses through the protected field.
 */
package com.galvovex.meishan.common;

import android.app.Activity;

import com.tencent.smtt.sdk.WebChromeClient;

/**
 * The app's X5 chrome client: keeps the screen that shows the page for the screens' own clients,
 * which override the progress and title callbacks.
 */
public class BaseWebChromeClient extends WebChromeClient {
    protected final Activity activity;

    public BaseWebChromeClient(Activity activity) {
        this.activity = activity;
    }
}
