/*
 * Serves the news search screen with two requests. loadHotSearch uses a bare callback, so it shows
 * no loading and reports every outcome, failure included, through loadHotSearchData, where null
 * means nothing usable. search goes through ViewRequest, which shows loading and errors, and
 * flattens each result item into a map of strings for loadSearchData. detachView() nulls the view
 * that both callbacks read, dropping answers still in flight.
 */
package com.galvovex.meishan.mvp.presenter;

import android.content.Context;
import android.net.Uri;

import com.galvovex.common.util.Logger;
import com.galvovex.meishan.R;
import com.galvovex.meishan.config.UrlConfig;
import com.galvovex.meishan.digital.callback.ColumnRequestCallback;
import com.galvovex.meishan.mvp.view.SearchView;
import com.galvovex.meishan.network.http.core.LoginRequestManager;
import com.galvovex.meishan.search.bean.SearchHotBean;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The news search requests: the hot words and topics (loadHotSearch), and one page of results
 * for a keyword (search). Answers that arrive after detachView are dropped.
 */
public class SearchPresenter {
    private static final String TAG = "SearchPresenter";
    /** Rows asked for per page. */
    private static final int PAGE_SIZE = 10;

    private final Context context;
    private SearchView view;
    /** What the screen is loading (0: the news search). */
    public int loadType = 0;

    public SearchPresenter(Context context, SearchView view) {
        this.context = context.getApplicationContext();
        this.view = view;
    }

    public void loadHotSearch() {
        String url = UrlConfig.getInstance().api("getHotSearch?sid=" + Uri.encode(context.getString(R.string.post_sid)));
        LoginRequestManager.getInstance().get(url, new ColumnRequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String json) {
                if (view == null) {
                    return;
                }
                SearchHotBean bean;
                try {
                    bean = new Gson().fromJson(json, SearchHotBean.class);
                } catch (Exception e) {
                    Logger.e(TAG, "bad hot-search answer: " + e.getMessage());
                    bean = null;
                }
                // Missing lists are replaced by empty ones so the view can iterate without null
                // checks; a null bean is passed on as it is.
                if (bean != null && (bean.getWordList() == null || bean.getTopicList() == null)) {
                    if (bean.getWordList() == null) {
                        bean.setWordList(new ArrayList<SearchHotBean.WordListBean>());
                    }
                    if (bean.getTopicList() == null) {
                        bean.setTopicList(new ArrayList<SearchHotBean.TopicListBean>());
                    }
                }
                view.loadHotSearchData(bean);
            }

            @Override
            public void onFail(String msg) {
                if (view != null) {
                    view.loadHotSearchData(null);
                }
            }
        });
    }

    /** Asks for the results of keyword from row offset on. */
    public void search(String keyword, int offset, boolean isSearchPaper) {
        // A null keyword is sent as empty and isSearchPaper as 1 or 0. count is always PAGE_SIZE,
        // so offset 20 asks for rows 20 to 29, the third page.
        String url = UrlConfig.getInstance().api("search?sid=" + Uri.encode(context.getString(R.string.post_sid))
                + "&keyword=" + Uri.encode(keyword == null ? "" : keyword) + "&start=" + offset + "&count=" + PAGE_SIZE
                + "&isSearchPaper=" + (isSearchPaper ? "1" : "0"));
        LoginRequestManager.getInstance().get(url, new ViewRequest<SearchView>(context) {
            @Override
            protected SearchView view() {
                return view;
            }

            @Override
            protected void onAnswer(SearchView view, String json) {
                ArrayList<HashMap<String, String>> rows = new ArrayList<>();
                boolean hasMore;
                try {
                    JSONObject answer = new JSONObject(json);
                    JSONArray list = answer.optJSONArray("list");
                    // A missing or non-array list yields no rows rather than an error.
                    for (int i = 0; list != null && i < list.length(); i++) {
                        JSONObject item = list.getJSONObject(i);
                        HashMap<String, String> row = new HashMap<>();
                        Iterator<String> keys = item.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            // Every value becomes a string: a number 5 becomes "5", JSON null
                            // becomes "", and a nested object becomes its JSON text. So
                            // {"id":5,"pic":null} turns into id "5" and pic "".
                            row.put(key, item.isNull(key) ? "" : String.valueOf(item.get(key)));
                        }
                        rows.add(row);
                    }
                    // A missing hasMore reads as false, that is, as the last page.
                    hasMore = answer.optBoolean("hasMore", false);
                } catch (Exception e) {
                    // An item that is not an object discards the whole page, including rows
                    // already built.
                    Logger.e(TAG, "bad search answer: " + e.getMessage());
                    view.showError(e.getMessage());
                    return;
                }
                view.loadSearchData(rows, hasMore);
            }
        });
    }

    public void detachView() {
        view = null;
    }
}
