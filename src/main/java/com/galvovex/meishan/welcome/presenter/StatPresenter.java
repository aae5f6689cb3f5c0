/*
 * Reports one usage event per call as a POST to the "stat" API with the app's sid, the event name
 * and its value; the other three methods only forward to report.
 */
package com.galvovex.meishan.welcome.presenter;

import com.galvovex.meishan.R;
import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.config.UrlConfig;
import com.galvovex.meishan.network.http.core.LoginRequestManager;

import java.util.HashMap;

/**
 * Sends the app's usage events to the backend.
 */
public class StatPresenter {

    public void report(String event, String value) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sid", ReaderApplication.getInstace().getString(R.string.post_sid));
        params.put("event", event);
        params.put("value", value);
        // The null callback means the response and any failure are never observed, so a report is
        // fire-and-forget.
        LoginRequestManager.getInstance().post(UrlConfig.getInstance().api("stat"), params, null);
    }

    /** Same as report. */
    public void reportEvent(String event, String value) {
        report(event, value);
    }

    /** Same as report. */
    public void sendEvent(String event, String value) {
        report(event, value);
    }

    /** Same as report. */
    public void track(String event, String value) {
        report(event, value);
    }
}
