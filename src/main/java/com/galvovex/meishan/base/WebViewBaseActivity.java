/*
 * Builds one X5 WebView with scripts and DOM storage on, and maps BaseActivity's hooks onto this
 * class's own names. A subclass calls initWebContainer, adds webView to a FrameLayout, and calls
 * onDestroyWebViewX5 with that container when it is done. webView and mWebView always point to the
 * same instance, so code may use either name. Back presses step through the page history only when
 * canBackFinish returns false.
 */
package com.galvovex.meishan.base;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * The base of the web-page screens: one X5 WebView (webView and mWebView are the same view), made
 * by initWebContainer and torn down by onDestroyWebViewX5. Back steps through the page history
 * unless canBackFinish says back closes the screen.
 */
public abstract class WebViewBaseActivity extends BaseActivity {
    protected WebView webView;
    /**
     * Set and cleared together with webView. It is never a second view.
     */
    protected WebView mWebView;

    // ---- hooks ----

    protected String getPageTitle() {
        return null;
    }

    protected void parseArguments(Bundle extras) {
    }

    protected int getThemeStyle() {
        return 0;
    }

    protected boolean hasToolbar() {
        return true;
    }

    /** True: back closes the screen at once; false: back first goes back in the page. */
    public boolean canBackFinish() {
        return true;
    }

    @Override
    protected String getActivityTitle() {
        return getPageTitle();
    }

    @Override
    protected void readArguments(Bundle extras) {
        parseArguments(extras);
    }

    @Override
    protected int getThemeId() {
        int theme = getThemeStyle();
        // 0 means no theme of its own, so the BaseActivity theme is used.
        return theme != 0 ? theme : super.getThemeId();
    }

    @Override
    protected boolean isToolbarEnabled() {
        return hasToolbar();
    }

    /** Makes the page's WebView with scripts and storage on; the screen adds it to its layout. */
    protected void initWebContainer() {
        webView = new WebView(this);
        mWebView = webView;
        // FrameLayout parameters, matching the FrameLayout container that onDestroyWebViewX5
        // removes the view from.
        webView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    /** Takes the WebView out of its container and destroys it. */
    protected void onDestroyWebViewX5(FrameLayout container, WebView view) {
        if (view == null) {
            return;
        }
        if (container != null) {
            // The view is taken out of its parent before it is stopped and destroyed.
            container.removeView(view);
        }
        view.stopLoading();
        view.clearHistory();
        view.removeAllViews();
        view.destroy();
        // Only destroying the view held in webView clears both fields. Destroying any other
        // WebView leaves them untouched.
        if (view == webView) {
            webView = null;
            mWebView = null;
        }
    }

    @Override
    public void onBackPressed() {
        // The page goes back only if canBackFinish is false, the view still exists and it has
        // history. For example, after one link is followed, the first back returns to the first
        // page and the second back closes the screen.
        if (!canBackFinish() && webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }
}
