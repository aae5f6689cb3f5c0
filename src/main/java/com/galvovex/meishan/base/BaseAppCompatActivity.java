/*
 * Gives every activity the same context, application and cache fields before its own setup runs.
 * It also keeps the AppManager list of open activities in step with the activity life cycle: an
 * activity is added on create and removed on destroy.
 */
package com.galvovex.meishan.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.core.cache.CacheManager;

/**
 * The app's activity root: the contexts, the application and its cache, and the open-activity
 * list.
 */
public class BaseAppCompatActivity extends AppCompatActivity {
    public static final String TAG = "BaseAppCompatActivity";
    public static final String LOG_TAG = "meishan";

    protected Context mContext;
    protected Context context;
    protected Context appContext;
    protected Activity activityContext;
    protected ReaderApplication readApp;
    protected CacheManager mCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so every hook a subclass runs from there can use them.
        mContext = this;
        context = this;
        activityContext = this;
        appContext = getApplicationContext();
        readApp = ReaderApplication.getInstace();
        // The application's cache is used when it exists; otherwise CacheManager.get is asked with
        // the application context rather than the activity.
        mCache = readApp.mCache != null ? readApp.mCache : CacheManager.get(appContext);
        super.onCreate(savedInstanceState);
        // Registered only after super.onCreate returns, so an activity whose creation throws is
        // not added to the list.
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // The activity leaves the list before super.onDestroy runs.
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    /** The application, for the app-wide actions (exitApp). */
    public ReaderApplication getBaseApplication() {
        return readApp;
    }
}
