/*
 * Runs HTTP GETs, form POSTs and file downloads on a shared thread pool and hands each outcome to
 * a ColumnRequestCallback on the main thread. get, post and downloadFile all go through request,
 * which calls onStart on the caller's thread, does the blocking work on the pool, and posts one of
 * onFail or onSuccess back through mainHandler. requestLoginInfo builds a getUserInfo URL from the
 * cached account and the callback's state. All callers share the single instance, its pool and its
 * handler.
 */
package com.galvovex.meishan.network.http.core;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.galvovex.meishan.R;
import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.config.UrlConfig;
import com.galvovex.meishan.common.AppPaths;
import com.galvovex.meishan.digital.callback.ColumnRequestCallback;
import com.galvovex.meishan.home.ui.LoginStateCallback;
import com.galvovex.meishan.memberCenter.beans.Account;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's HTTP client: each request runs on a background thread and its callback on the main
 * thread.
 */
public class LoginRequestManager {
    private static final LoginRequestManager instance = new LoginRequestManager();
    /**
     * A cached pool creates threads as needed and reuses idle ones, so concurrent requests are not
     * queued behind each other.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper, so callbacks run on the UI thread whatever thread called request.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static LoginRequestManager getInstance() {
        return instance;
    }

    public void get(final String url, final ColumnRequestCallback<String> callback) {
        request(url, null, null, callback);
    }

    public void post(final String url, final Map<String, String> params, final ColumnRequestCallback<String> callback) {
        // A null params map becomes an empty one, so the request is still a POST with an empty
        // body; a null form in request would mean a GET.
        request(url, params == null ? new java.util.HashMap<String, String>() : params, null, callback);
    }

    /**
     * Saves the body at url into the file fileName (a bare name goes into the app's data folder);
     * the callback gets the file's path.
     */
    public void downloadFile(final String url, final String fileName, final ColumnRequestCallback callback) {
        // A bare name such as "a.apk" resolves inside AppPaths.DATA_DIR, while an absolute path is
        // used unchanged.
        File target = new File(fileName);
        request(url, null, target.isAbsolute() ? target : new File(AppPaths.DATA_DIR, fileName), callback);
    }

    /**
     * Reports the callback's login state and asks for the account of the cached login (none when
     * logged out); the callback gets the backend's JSON.
     */
    public void requestLoginInfo(LoginStateCallback callback) {
        ReaderApplication app = ReaderApplication.getInstace();
        Account account = app.getAccountInfo();
        // When logged out the uid is empty, and a null state is sent as empty, so both query keys
        // are always present.
        String uid = account != null ? String.valueOf(account.getUid()) : "";
        String state = callback.getState() != null ? callback.getState() : "";
        get(UrlConfig.getInstance().api("getUserInfo?sid=" + Uri.encode(app.getString(R.string.post_sid))
                + "&uid=" + Uri.encode(uid) + "&state=" + Uri.encode(state)), callback);
    }

    @SuppressWarnings("unchecked")
    private void request(final String url, final Map<String, String> form, final File target, final ColumnRequestCallback callback) {
        // onStart runs synchronously on the calling thread, before the background work is queued.
        if (callback != null) {
            callback.onStart();
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String result = null;
                String error = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(20000);
                    // A non-null form switches to POST; the body is key=value pairs joined by '&',
                    // each part URL-encoded as UTF-8, e.g. a map {a: "x y"} gives a=x+y, and a
                    // null value is sent as the text "null".
                    if (form != null) {
                        StringBuilder body = new StringBuilder();
                        for (Map.Entry<String, String> e : form.entrySet()) {
                            if (body.length() > 0) {
                                body.append('&');
                            }
                            body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                                    .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
                        }
                        conn.setRequestMethod("POST");
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        try (OutputStream out = conn.getOutputStream()) {
                            out.write(body.toString().getBytes("UTF-8"));
                        }
                    }
                    int code = conn.getResponseCode();
                    // Any status outside 200 to 299 is a failure, e.g. 404 gives 404/100 = 4 and
                    // is reported as "HTTP 404" without reading the body.
                    if (code / 100 != 2) {
                        error = "HTTP " + code;
                    } else if (target != null) {
                        File parent = target.getParentFile();
                        if (parent != null) {
                            parent.mkdirs();
                        }
                        try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                            copy(in, out);
                        }
                        result = target.getAbsolutePath();
                    } else {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        try (InputStream in = conn.getInputStream()) {
                            copy(in, out);
                        }
                        // The body is decoded as UTF-8 whatever charset the response declares.
                        result = out.toString("UTF-8");
                    }
                    conn.disconnect();
                } catch (Exception e) {
                    // Any exception, such as a malformed URL or a timeout, becomes the failure
                    // text; a null message becomes the text "null".
                    error = String.valueOf(e.getMessage());
                }
                // Copied into finals for the posted Runnable; a non-null error always wins over
                // the result.
                final String success = result;
                final String failure = error;
                if (callback != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (failure != null) {
                                callback.onFail(failure);
                            } else {
                                callback.onSuccess(success);
                            }
                        }
                    });
                }
            }
        });
    }

    private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
    }
}
