/*
 * Shows the app name as a plain text screen while a single config request runs. It opens the home
 * screen whether the request succeeds or fails, so a network error never holds the user here. The
 * static current reference lets the home screen close this activity through finishSplashActivity
 * without holding a reference to it.
 */
package com.galvovex.meishan.welcome.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.galvovex.meishan.R;
import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.config.UrlConfig;
import com.galvovex.meishan.digital.callback.ColumnRequestCallback;
import com.galvovex.meishan.home.ui.HomeActivity;
import com.galvovex.meishan.network.http.core.LoginRequestManager;
import com.galvovex.meishan.util.SchemeUtils;
import com.galvovex.meishan.welcome.beans.ConfigResponse;

/**
 * The launcher screen: fetches the app's config from the backend, keeps it in the cache as
 * "cache_config", then opens the home screen, which closes this one once it has the focus. An app
 * link (scheme post_sid + "app") it was opened with is kept in SchemeUtils for the home screen.
 */
public class SplashActivity extends Activity {
    /**
     * Set in onCreate and cleared by finishSplashActivity, so a repeated finish call does nothing.
     */
    private static SplashActivity current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(R.string.app_name);
        title.setTextSize(32);
        title.setGravity(Gravity.CENTER);
        setContentView(title);
        current = this;
        // An app link the launcher was opened with is kept for the home screen to open, which it
        // does only while "news_first" is empty.
        if (getIntent().getData() != null) {
            SchemeUtils.setSchemeUri(getIntent().getDataString());
            ReaderApplication.getInstace().mCache.remove("news_first");
        }
        loadConfig();
    }

    public static void finishSplashActivity() {
        if (current != null) {
            current.finish();
            current = null;
        }
    }

    private void loadConfig() {
        final ReaderApplication app = ReaderApplication.getInstace();
        // The sid comes from a string resource, so a given build always asks for the same config.
        String url = UrlConfig.getInstance().api("getConfig?sid=" + getString(R.string.post_sid));
        LoginRequestManager.getInstance().get(url, new ColumnRequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String json) {
                // The raw JSON goes to the cache and the parsed object to the application, so both
                // are in place before the home screen opens.
                app.mCache.put("cache_config", json);
                app.configresponse = ConfigResponse.objectFromData(json);
                openHome();
            }

            @Override
            public void onFail(String msg) {
                // On failure configresponse keeps its previous value and the cache is not touched;
                // the home screen still opens.
                openHome();
            }
        });
    }

    private void openHome() {
        startActivity(new Intent(this, HomeActivity.class));
    }
}
