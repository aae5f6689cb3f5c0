package com.galvovex.meishan.home.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galvovex.meishan.screen.PageWebView;
import com.galvovex.meishan.screen.PlainScreen;

/**
 * A web page of the user's own (invite code, my score): loads the "url" extra under the title
 * from the extras.
 */
public class HomeInviteCodeWebViewActivity extends AppCompatActivity {
    private PageWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new PageWebView(this);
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
        webView.destroy();
        super.onDestroy();
    }
}
