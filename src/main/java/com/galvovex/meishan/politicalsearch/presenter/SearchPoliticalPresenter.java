/*
 * Builds the search url from the keyword, offset and last file id, and sends it through
 * LoginRequestManager. The answer's "list" array is parsed with Gson into PoliticalListchildBean
 * items and handed to the view. A parse failure goes to view.showError instead.
 */
package com.galvovex.meishan.politicalsearch.presenter;

import android.content.Context;
import android.net.Uri;

import com.galvovex.common.util.Logger;
import com.galvovex.meishan.R;
import com.galvovex.meishan.config.UrlConfig;
import com.galvovex.meishan.mvp.presenter.ViewRequest;
import com.galvovex.meishan.network.http.core.LoginRequestManager;
import com.galvovex.meishan.political.model.PoliticalListchildBean;
import com.galvovex.meishan.politicalsearch.view.SearchPoliticalView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The political search request: one page of the items matching a keyword, after the row offset
 * and the last item's file id. Answers that arrive after detachView are dropped.
 */
public class SearchPoliticalPresenter {
    private static final String TAG = "SearchPoliticalPresenter";
    /** Rows asked for per page. */
    private static final int PAGE_SIZE = 10;

    private final Context context;
    private SearchPoliticalView view;

    public SearchPoliticalPresenter(Context context, SearchPoliticalView view) {
        // Keeping the application context means a pending request holds no reference to the
        // calling screen through this field.
        this.context = context.getApplicationContext();
        this.view = view;
    }

    public void loadSearchData(String keyword, int offset, int lastFileId) {
        // The keyword and sid are escaped with Uri.encode, and a null keyword becomes empty. For
        // keyword "a b", offset 20 and lastFileId 345, the query ends
        // keyword=a%20b&start=20&lastFileID=345&count=10.
        String url = UrlConfig.getInstance().api("searchPolitical?sid=" + Uri.encode(context.getString(R.string.post_sid))
                + "&keyword=" + Uri.encode(keyword == null ? "" : keyword) + "&start=" + offset
                + "&lastFileID=" + lastFileId + "&count=" + PAGE_SIZE);
        LoginRequestManager.getInstance().get(url, new ViewRequest<SearchPoliticalView>(context) {
            @Override
            protected SearchPoliticalView view() {
                return view;
            }

            @Override
            protected void onAnswer(SearchPoliticalView view, String json) {
                ArrayList<PoliticalListchildBean> list;
                try {
                    // A missing or non-array "list" gives null here, which reaches the view as an
                    // empty page rather than as an error.
                    JSONArray items = new JSONObject(json).optJSONArray("list");
                    list = items == null ? null : new Gson().<ArrayList<PoliticalListchildBean>>fromJson(items.toString(),
                            new TypeToken<ArrayList<PoliticalListchildBean>>() {
                            }.getType());
                } catch (Exception e) {
                    // Malformed JSON, or items Gson cannot map, land here. The view gets the
                    // message and no list.
                    Logger.e(TAG, "bad political search answer: " + e.getMessage());
                    view.showError(e.getMessage());
                    return;
                }
                view.loadSearchDataView(list == null ? new ArrayList<PoliticalListchildBean>() : list);
            }
        });
    }

    public void detachView() {
        view = null;
    }
}
