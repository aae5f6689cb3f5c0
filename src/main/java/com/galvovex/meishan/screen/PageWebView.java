/*
 * Sets up a WebView with JavaScript and DOM storage enabled and a plain WebViewClient. It wraps
 * loading and back navigation for PageWebViewActivity.
 */
package com.galvovex.meishan.screen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The web view of the web page screens: scripts on, links open in place, and a back step
 * through the page history.
 */
public class PageWebView extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public PageWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // A default WebViewClient keeps navigation inside this view instead of handing links to
        // another app.
        setWebViewClient(new WebViewClient());
    }

    /** Loads the url; an empty one leaves the page blank. */
    public void load(String url) {
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
        }
    }

    /** Goes one page back; false when there is no page to go back to. */
    public boolean pageGoBack() {
        // The caller falls back to its own back handling when this returns false.
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }
}
