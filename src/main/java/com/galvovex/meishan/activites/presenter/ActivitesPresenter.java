/*
 * The presenter builds backend URLs from the app's sid string, its id and pageNum, sends GET
 * requests through LoginRequestManager, and hands the parsed lists to the view it holds. Callers
 * set pageNum first, and loadListData copies it at call time, so the answer goes where that page
 * belongs. Both loads use parseList, which turns a failed or malformed answer into null.
 * detachView drops the view, and from then on the requests' view() returns null.
 */
package com.galvovex.meishan.activites.presenter;

import android.content.Context;
import android.net.Uri;

import com.galvovex.meishan.R;
import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.activites.bean.ActivitesGroupBean;
import com.galvovex.meishan.activites.bean.ActivitesListBean;
import com.galvovex.meishan.activites.view.ActivitesView;
import com.galvovex.meishan.config.UrlConfig;
import com.galvovex.meishan.mvp.presenter.ViewRequest;
import com.galvovex.meishan.network.http.core.LoginRequestManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Loads an activities column's groups (loadData) and a group's activities (loadListData), page
 * pageNum, for the view. Id is the column id for the groups and the group id for a list.
 */
public class ActivitesPresenter {
    /**
     * Public; the list fragment writes it before each load and reads it back in getNextData.
     */
    public int pageNum = 0;
    private final Context context;
    private final int id;
    private final ReaderApplication app;
    /**
     * Not final, because detachView clears it.
     */
    private ActivitesView view;

    public ActivitesPresenter(Context context, ActivitesView view, int id, ReaderApplication app) {
        this.context = context;
        this.view = view;
        this.id = id;
        this.app = app;
    }

    /** The column's groups: getActivitesGroup gets them, or null on failure. */
    public void loadData() {
        // Only sid is URL-encoded; id and pageNum are ints and go in as they are.
        String url = UrlConfig.getInstance().api("getActivityGroups?sid=" + Uri.encode(app.getString(R.string.post_sid))
                + "&cid=" + id + "&pageNum=" + pageNum);
        LoginRequestManager.getInstance().get(url, new ViewRequest<ActivitesView>(context) {
            @Override
            protected ActivitesView view() {
                return view;
            }

            @Override
            protected void onAnswer(ActivitesView view, String json) {
                // A failed answer (null from parseList) reaches getActivitesGroup as null, the
                // same as a request failure in onFail.
                ArrayList<ActivitesGroupBean> groups = parseList(json, new TypeToken<ArrayList<ActivitesGroupBean>>() {});
                view.getActivitesGroup(groups);
            }

            @Override
            public void onFail(String msg) {
                // Reads the field, so after detachView nothing is called.
                if (view == null) {
                    return;
                }
                view.hideLoading();
                view.getActivitesGroup(null);
            }
        });
    }

    /** Page pageNum of the group's activities: page 0 to getNewData, later pages to getNextData. */
    public void loadListData() {
        // The copy routes the answer by the page that was asked for. A request sent with pageNum 2
        // still goes to getNextData even if pageNum is set back to 0 before the answer arrives.
        final int page = pageNum;
        String url = UrlConfig.getInstance().api("getActivityList?sid=" + Uri.encode(app.getString(R.string.post_sid))
                + "&attID=" + id + "&pageNum=" + page);
        LoginRequestManager.getInstance().get(url, new ViewRequest<ActivitesView>(context) {
            @Override
            protected ActivitesView view() {
                return view;
            }

            @Override
            public void onStart() {
                // Only the first page runs the base onStart; later pages load without it.
                if (page == 0) {
                    super.onStart();
                }
            }

            @Override
            protected void onAnswer(ActivitesView view, String json) {
                ArrayList<ActivitesListBean> list = parseList(json, new TypeToken<ArrayList<ActivitesListBean>>() {});
                // Null means the answer failed or could not be read, and the view gets an error.
                // An empty list still goes to getNewData or getNextData, where it marks the end.
                if (list == null) {
                    view.showError(context.getString(R.string.activites_no_data));
                } else if (page == 0) {
                    view.getNewData(list);
                } else {
                    view.getNextData(list);
                }
            }
        });
    }

    /**
     * Called from the list fragment's onDestroyView.
     */
    public void detachView() {
        view = null;
    }

    /** The "list" of a {"success":true,"list":[...]} answer; null when it failed. */
    private static <T> ArrayList<T> parseList(String json, TypeToken<ArrayList<T>> type) {
        // Any exception while parsing gives null, for example an answer that is not a JSON object
        // or a "success" that is not a boolean.
        try {
            JsonObject object = JsonParser.parseString(json).getAsJsonObject();
            // Examples: {"success":true} with no "list" gives null, and so does
            // {"success":false,"list":[...]}.
            if (!object.has("success") || !object.get("success").getAsBoolean() || !object.has("list")) {
                return null;
            }
            ArrayList<T> list = new Gson().fromJson(object.get("list"), type.getType());
            // A JSON null "list" becomes an empty list, so callers see null only on failure.
            return list != null ? list : new ArrayList<T>();
        } catch (Exception e) {
            return null;
        }
    }
}
