/*
 * Pages a column's articles from the getBookcaseArticles API into a ColumnView. start and refresh
 * request from lastFileID 0, and loadNextPage requests after a given id. Each answer is parsed
 * with Gson into a list of string maps. The load state and cursor go to the view, then the list
 * goes to getNewData or getNextData. The view field is the only mutable state: detachView nulls
 * it, and every callback checks it first.
 */
package com.galvovex.meishan.home.presenter;

import android.content.Context;
import android.net.Uri;

import com.galvovex.common.util.Logger;
import com.galvovex.meishan.R;
import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.bean.Column;
import com.galvovex.meishan.config.UrlConfig;
import com.galvovex.meishan.digital.callback.ColumnRequestCallback;
import com.galvovex.meishan.home.view.ColumnView;
import com.galvovex.meishan.network.http.core.LoginRequestManager;
import com.galvovex.meishan.util.NetworkUtils;
import com.galvovex.meishan.welcome.presenter.BasePresenter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads a bookshelf column's articles page by page. The cursor of each page (last fileID, first
 * fileID, column, page number) goes to the view through setHasMoreData, and the view hands it back
 * to loadNextPage. Answers that arrive after detachView are dropped.
 */
public class HomeServicePresenter implements BasePresenter {
    private static final String TAG = "HomeServicePresenter";
    /**
     * Number of articles asked for per request, sent as the count parameter.
     */
    private static final int PAGE_SIZE = 12;
    private final Context context;
    /**
     * Not final because detachView clears it. Callbacks read it when they run, so a detach between
     * request and answer silences that answer.
     */
    private ColumnView view;
    private final Column column;
    private final ReaderApplication app;

    public HomeServicePresenter(Context context, ColumnView view, Column column, ReaderApplication app) {
        this.context = context.getApplicationContext();
        this.view = view;
        this.column = column;
        this.app = app;
    }

    /** Loads the first page with the loading spinner. */
    @Override
    public void start() {
        // topDocId -1 is never reported back: isNextPage is false, so the first id of the answer
        // becomes the top cursor instead.
        loadPage(false, 0, -1, 0, true);
    }

    /** Loads the first page again; showLoading shows the spinner meanwhile. */
    public void refresh(boolean showLoading) {
        loadPage(false, 0, -1, 0, showLoading);
    }

    /**
     * Loads the page after lastDocId. isNextPage true hands it to getNextData, false to getNewData.
     */
    public void loadNextPage(boolean isNextPage, int lastDocId, int topDocId, int lastAttId, int pageIndex) {
        // topDocId is passed back unchanged for next pages, so the top cursor stays the first id
        // of the latest first page.
        loadPage(isNextPage, lastDocId, topDocId, pageIndex, false);
    }

    public void detachView() {
        view = null;
    }

    private void loadPage(final boolean isNextPage, int lastDocId, final int topDocId, final int pageIndex,
                          final boolean showLoading) {
        int columnId = column != null ? column.columnId : 0;
        // Only the sid is URL-encoded; the other parameters are ints. Example: column 7 after file
        // 120 gives ...&cid=7&lastFileID=120&count=12.
        String url = UrlConfig.getInstance().api("getBookcaseArticles?sid=" + Uri.encode(app.getString(R.string.post_sid))
                + "&cid=" + columnId + "&lastFileID=" + lastDocId + "&count=" + PAGE_SIZE);
        LoginRequestManager.getInstance().get(url, new ColumnRequestCallback<String>() {
            @Override
            public void onStart() {
                if (view == null) {
                    return;
                }
                view.setLoadState(true, false);
                if (showLoading) {
                    view.showLoading();
                }
            }

            @Override
            public void onSuccess(String json) {
                if (view == null) {
                    return;
                }
                if (showLoading) {
                    view.hideLoading();
                }
                ArrayList<HashMap<String, String>> articles = new ArrayList<>();
                boolean hasMore;
                try {
                    JsonObject answer = JsonParser.parseString(json).getAsJsonObject();
                    // A missing list reads as empty and a missing hasMore as false, so a bare
                    // object ends paging without an error.
                    JsonArray list = answer.has("list") ? answer.getAsJsonArray("list") : new JsonArray();
                    for (JsonElement item : list) {
                        articles.add(toMap(item.getAsJsonObject()));
                    }
                    hasMore = answer.has("hasMore") && answer.get("hasMore").getAsBoolean();
                } catch (Exception e) {
                    Logger.e(TAG, "bad article answer: " + e.getMessage());
                    view.setLoadState(false, false);
                    view.showError(e.getMessage());
                    return;
                }
                view.setLoadState(false, !hasMore);
                // The cursor is updated only for a non-empty page; an empty page leaves the view's
                // previous cursor. Example: page 2 with fileIDs 120 down to 98 reports last 98 and
                // page index 3.
                if (!articles.isEmpty()) {
                    int first = parseId(articles.get(0).get("fileID"));
                    int last = parseId(articles.get(articles.size() - 1).get("fileID"));
                    view.setHasMoreData(hasMore, last, isNextPage ? topDocId : first, columnId, pageIndex + 1);
                }
                if (isNextPage) {
                    view.getNextData(articles);
                } else {
                    view.getNewData(articles);
                }
            }

            @Override
            public void onFail(String msg) {
                if (view == null) {
                    return;
                }
                view.setLoadState(false, false);
                if (showLoading) {
                    view.hideLoading();
                }
                if (isNextPage) {
                    // A failed next page ends loading more until the next refresh; the cursor stays.
                    view.getNextData(new ArrayList<HashMap<String, String>>());
                } else if (NetworkUtils.isNetworkAvailable(context)) {
                    view.showError(msg);
                } else {
                    view.showNetError();
                }
            }
        });
    }

    private static HashMap<String, String> toMap(JsonObject item) {
        HashMap<String, String> map = new HashMap<>();
        for (Map.Entry<String, JsonElement> field : item.entrySet()) {
            JsonElement value = field.getValue();
            if (value.isJsonNull()) {
                continue;
            }
            // Primitives keep their plain text, so numbers become digit strings, while nested
            // objects and arrays keep their JSON text. Null fields are left out, so get returns
            // null for them.
            map.put(field.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        return map;
    }

    private static int parseId(String id) {
        try {
            // Any failure gives 0, including a null or non-numeric id.
            return Integer.parseInt(id);
        } catch (Exception e) {
            return 0;
        }
    }
}
