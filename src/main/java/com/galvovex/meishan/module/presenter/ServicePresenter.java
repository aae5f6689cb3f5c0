/*
 * Fetches a service column's groups with getSubColumns and reshapes the answer so Gson can bind it
 * to SunColumnsBean.ColumnsBeanX. The request goes through ViewRequest, which shows and hides
 * loading, reports failures and reads the view field on every callback. Because of that, destroy()
 * setting the field to null silences any answer still in flight. Parsed results reach
 * ServiceView2.showColumns, and a malformed answer reaches showError instead.
 */
package com.galvovex.meishan.module.presenter;

import android.net.Uri;

import com.galvovex.common.util.Logger;
import com.galvovex.meishan.R;
import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.bean.NewColumn;
import com.galvovex.meishan.bean.SunColumnsBean;
import com.galvovex.meishan.config.UrlConfig;
import com.galvovex.meishan.module.view.ServiceView2;
import com.galvovex.meishan.mvp.presenter.ViewRequest;
import com.galvovex.meishan.network.http.core.LoginRequestManager;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Loads a grouped service column: its groups (the child columns), each with its own children.
 * Answers that arrive after destroy are dropped.
 */
public class ServicePresenter {
    private static final String TAG = "ServicePresenter";
    private ServiceView2 view;
    /** The page asked for; the groups come on one page, 0. */
    public int pageNo = 0;

    public ServicePresenter(ServiceView2 view) {
        this.view = view;
    }

    public void loadColumns(int columnId) {
        ReaderApplication app = ReaderApplication.getInstace();
        // pageNo is sent unchanged; nothing in this class alters it.
        String url = UrlConfig.getInstance().api("getSubColumns?sid=" + Uri.encode(app.getString(R.string.post_sid))
                + "&cid=" + columnId + "&pageNo=" + pageNo);
        LoginRequestManager.getInstance().get(url, new ViewRequest<ServiceView2>(app) {
            @Override
            protected ServiceView2 view() {
                return view;
            }

            @Override
            protected void onAnswer(ServiceView2 view, String json) {
                NewColumn column;
                List<SunColumnsBean.ColumnsBeanX> groups;
                try {
                    JsonObject answer = JsonParser.parseString(json).getAsJsonObject();
                    Gson gson = new Gson();
                    // Gson returns null for a missing column element, so showColumns can receive a
                    // null column.
                    column = gson.fromJson(answer.get("column"), NewColumn.class);
                    JsonArray list = answer.has("columns") ? answer.getAsJsonArray("columns") : new JsonArray();
                    // Each group's children come as a list; the bean holds them as {"columns":[...]}.
                    for (JsonElement group : list) {
                        JsonObject g = group.getAsJsonObject();
                        JsonObject wrapped = new JsonObject();
                        // The array is rewritten in place before Gson reads it.
                        // {"id":3,"columns":[{"id":4}]} becomes
                        // {"id":3,"columns":{"columns":[{"id":4}]}}, and a group with no array
                        // there gets {"columns":[]}.
                        wrapped.add("columns", g.has("columns") && g.get("columns").isJsonArray() ? g.get("columns") : new JsonArray());
                        g.add("columns", wrapped);
                    }
                    groups = gson.fromJson(list, new TypeToken<List<SunColumnsBean.ColumnsBeanX>>() {
                    }.getType());
                } catch (Exception e) {
                    // Any malformed part, such as a group that is not an object, aborts the whole
                    // answer.
                    Logger.e(TAG, "bad sub-columns answer: " + e.getMessage());
                    view.showError(e.getMessage());
                    return;
                }
                // Called outside the try, so an exception thrown by the view is not reported as a
                // bad answer.
                view.showColumns(column, groups);
            }
        });
    }

    public void destroy() {
        view = null;
    }
}
