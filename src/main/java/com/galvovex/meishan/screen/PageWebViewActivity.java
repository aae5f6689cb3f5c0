/*
 * Builds a title bar over a PageWebView and loads the url extra. Back presses go through the page
 * history first, and the view is destroyed along with the activity.
 */
package com.galvovex.meishan.screen;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A web page screen: loads the "url" extra under the title from the extras; the back key steps
 * back through the page first.
 */
public abstract class PageWebViewActivity extends AppCompatActivity {
    private PageWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new PageWebView(this);
        // The title view is made from PlainScreen.title, which also sets the activity title.
        setContentView(PlainScreen.withTitle(this, PlainScreen.textView(this, PlainScreen.title(this)), webView));
        webView.load(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (!webView.pageGoBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the web view along with the activity.
        webView.destroy();
        super.onDestroy();
    }
}
