/*
 * Holds the current column in one volatile field and turns clicks and shares into stat reports:
 * each record call builds a flat JSON object from key-value pairs and hands its text, with the
 * event name, to a new StatPresenter.
 */
package com.galvovex.meishan.common;

import com.galvovex.meishan.welcome.presenter.StatPresenter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Remembers the column the user is in and reports article clicks and shares to the backend's
 * stats with that column. recordColumn may be called from any thread.
 */
public class ShareRecorder {
    private static final ShareRecorder instance = new ShareRecorder();
    private volatile String currentColumn;

    public static ShareRecorder getInstance() {
        return instance;
    }

    public void recordColumn(String fullColumn) {
        currentColumn = fullColumn;
    }

    public void recordClick(String fullColumn, String fileId) {
        report("article_click", "column", fullColumn, "fileID", fileId);
    }

    /** column: the shared article's column (as the share dialog names it); targetId: the article. */
    public void recordShare(String column, String targetId) {
        // fromColumn is read at call time, so it is sent as "" when no column was recorded or
        // after clear.
        report("share", "column", column, "id", targetId, "fromColumn", currentColumn);
    }

    public void clear() {
        currentColumn = null;
    }

    /**
     * Pairs are read two at a time, a trailing odd value is dropped and a null value is sent as
     * "": ("share", "column", "A", "id", null, "fromColumn", null) gives
     * {"column":"A","id":"","fromColumn":""}.
     */
    private static void report(String event, String... keyValues) {
        JSONObject value = new JSONObject();
        try {
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                value.put(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
            }
        } catch (JSONException e) {
            // A JSONException becomes an unchecked error instead of silently dropping the report.
            throw new IllegalStateException(e);
        }
        new StatPresenter().report(event, value.toString());
    }
}
