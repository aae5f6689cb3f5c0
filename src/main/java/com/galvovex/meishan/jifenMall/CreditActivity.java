/*
 * Hosts the credits mall in a JavaScript-enabled SDK WebView titled from the extras. Each bridge
 * call from the page goes to whatever listener is in creditsListener at the moment the call runs.
 * Every bridge method first moves to the main thread and skips the call when no listener is set.
 * CreditListener's defaults form chains, so one override receives a request whichever name is
 * called. Back presses walk the web history before leaving the screen.
 */
package com.galvovex.meishan.jifenMall;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.galvovex.meishan.screen.PlainScreen;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * The credits mall: loads the "url" extra in a web view. The mall page calls the app through the
 * "duiba_app" script bridge (login, localRefresh, copyCode, share); each call goes to the static
 * creditsListener that the opening screen set.
 */
public class CreditActivity extends AppCompatActivity {
    /** Set by the screen that opens the mall; each set replaces the one before. */
    public static CreditListener creditsListener;

    /**
     * Created in onCreate and destroyed in onDestroy; the bridge and the back handling read it in
     * between.
     */
    private WebView webView;

    /**
     * The mall's requests. The callers name them differently, so each name defaults to the next
     * one of its kind: an implementation overrides whichever name it uses. The share arguments
     * keep their order along the chain.
     */
    public interface CreditListener {
        /** The mall needs a logged-in user; url is the page to return to. */
        default void onLoginRequired(WebView webView, String url) {
        }

        /**
         * Chain for localRefresh: onCreditsChanged calls onCreditsTotal, which calls
         * onCreditsEarned. With credits "120", an implementation overriding only onCreditsEarned
         * still receives "120". Overriding an earlier name stops the chain there unless that
         * override calls on.
         */
        default void onCreditsChanged(WebView webView, String credits) {
            onCreditsTotal(webView, credits);
        }

        default void onCreditsTotal(WebView webView, String credits) {
            onCreditsEarned(webView, credits);
        }

        default void onCreditsEarned(WebView webView, String credits) {
        }

        /**
         * copyCode arrives here and runs on to onCouponExchanged and then onCreditsExchanged,
         * carrying the coupon text unchanged.
         */
        default void onExchangeCoupon(WebView webView, String coupon) {
            onCouponExchanged(webView, coupon);
        }

        default void onCouponExchanged(WebView webView, String coupon) {
            onCreditsExchanged(webView, coupon);
        }

        default void onCreditsExchanged(WebView webView, String coupon) {
        }

        /**
         * share arrives here and passes its four strings to onShare in the same order.
         */
        default void onShareRequested(WebView webView, String shareTitle, String shareUrl, String thumb, String digest) {
            onShare(webView, shareTitle, shareUrl, thumb, digest);
        }

        default void onShare(WebView webView, String shareTitle, String shareUrl, String thumb, String digest) {
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // The page reaches this bridge under the name duiba_app; only methods marked
        // @JavascriptInterface can be called from it.
        webView.addJavascriptInterface(new MallBridge(), "duiba_app");
        setContentView(PlainScreen.withTitle(this, PlainScreen.textView(this, PlainScreen.title(this)), webView));
        String url = getIntent().getStringExtra("url");
        // With no url extra, or an empty one, the view stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the mall's pages first and closes the screen only when there is no
        // page to return to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroying the view ends its page and its bridge along with the screen.
        webView.destroy();
        super.onDestroy();
    }

    /** The page's calls arrive off the main thread; they are passed on from the main thread. */
    private class MallBridge {

        @JavascriptInterface
        public void login() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (creditsListener != null) {
                        // webView.getUrl is read here on the main thread, where the view may be
                        // touched.
                        creditsListener.onLoginRequired(webView, webView.getUrl());
                    }
                }
            });
        }

        @JavascriptInterface
        public void localRefresh(final String credits) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (creditsListener != null) {
                        creditsListener.onCreditsChanged(webView, credits);
                    }
                }
            });
        }

        @JavascriptInterface
        public void copyCode(final String coupon) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (creditsListener != null) {
                        creditsListener.onExchangeCoupon(webView, coupon);
                    }
                }
            });
        }

        @JavascriptInterface
        public void share(final String title, final String url, final String thumb, final String digest) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (creditsListener != null) {
                        creditsListener.onShareRequested(webView, title, url, thumb, digest);
                    }
                }
            });
        }
    }
}
