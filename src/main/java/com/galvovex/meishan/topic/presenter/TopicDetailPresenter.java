/*
 * Two GET requests run in sequence: a readable head starts the discussion request, and only the
 * later one hides the loading indicator, so the screen sees one loading span for both. Every
 * callback checks view first, since detachView may null it while a request is in flight, and both
 * requests report failure through fail.
 */
package com.galvovex.meishan.topic.presenter;

import android.net.Uri;

import com.galvovex.meishan.R;
import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.config.UrlConfig;
import com.galvovex.meishan.digital.callback.ColumnRequestCallback;
import com.galvovex.meishan.network.http.core.LoginRequestManager;
import com.galvovex.meishan.topic.view.TopicDetailView;
import com.galvovex.meishan.topicPlus.bean.TopicDetailDiscussListResponse;
import com.galvovex.meishan.topicPlus.bean.TopicDetailMainInfoResponse;
import com.galvovex.meishan.util.NetworkUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Loads a topic's head and its discussions for the topic detail screen. getTopicDetail also
 * loads the discussion page it is given, since the screen asks for nothing else on open and on
 * refresh. Answers that arrive after detachView() are dropped.
 */
public class TopicDetailPresenter {
    private TopicDetailView view;

    public TopicDetailPresenter(TopicDetailView view) {
        this.view = view;
    }

    /** The head (uid "" for a guest), then discussion page page. */
    public void getTopicDetail(final String topicId, final String uid, final String page) {
        // sid, topicId and uid are URL-encoded so ids with reserved characters stay one query
        // value each.
        String url = UrlConfig.getInstance().api("getTopicDetail?sid=" + sid() + "&topicID=" + Uri.encode(topicId)
                + "&uid=" + Uri.encode(uid));
        LoginRequestManager.getInstance().get(url, new ColumnRequestCallback<String>() {
            @Override
            public void onStart() {
                if (view != null) {
                    view.showLoading();
                }
            }

            @Override
            public void onSuccess(String json) {
                if (view == null) {
                    return;
                }
                TopicDetailMainInfoResponse info = parse(json, TopicDetailMainInfoResponse.class);
                view.setTopicDetailBaseInfo(info);
                // Only a readable head starts the discussion request, which then hides the loading
                // indicator itself, so here it is hidden only on the null path.
                if (info != null) {
                    getDiscussList(topicId, uid, page);
                } else {
                    view.hideLoading();
                }
            }

            @Override
            public void onFail(String msg) {
                fail(msg);
            }
        });
    }

    /** Discussion page page (from 0) of the topic. */
    public void getDiscussList(String topicId, String uid, String page) {
        String url = UrlConfig.getInstance().api("getTopicDiscussList?sid=" + sid() + "&topicID=" + Uri.encode(topicId)
                + "&uid=" + Uri.encode(uid) + "&page=" + Uri.encode(page));
        LoginRequestManager.getInstance().get(url, new ColumnRequestCallback<String>() {
            // No loading indicator for a page loaded alone; when chained, getTopicDetail has
            // already shown it.
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String json) {
                if (view == null) {
                    return;
                }
                TopicDetailDiscussListResponse list = parse(json, TopicDetailDiscussListResponse.class);
                // Unreadable JSON is reported as a failure, with the raw body passed as the
                // message.
                if (list == null) {
                    fail(json);
                    return;
                }
                // A missing list becomes empty, so the view always receives a non-null list, for
                // example past the last page.
                if (list.getList() == null) {
                    list.setList(new ArrayList<TopicDetailDiscussListResponse.ListEntity>());
                }
                view.setTopicDetailDiscussListData(list);
                view.hideLoading();
            }

            @Override
            public void onFail(String msg) {
                fail(msg);
            }
        });
    }

    public void detachView() {
        view = null;
    }

    /**
     * Hides loading before choosing the message: with a network present the given text is shown,
     * otherwise the offline error.
     */
    private void fail(String msg) {
        if (view == null) {
            return;
        }
        view.hideLoading();
        if (NetworkUtils.isNetworkAvailable(ReaderApplication.getInstace())) {
            view.showError(msg);
        } else {
            view.showNetError();
        }
    }

    /**
     * The sid string resource, URL-encoded for use inside a query string.
     */
    private static String sid() {
        return Uri.encode(ReaderApplication.getInstace().getString(R.string.post_sid));
    }

    /**
     * Any parse exception becomes null, and Gson also returns null for empty input, so callers
     * test for null instead of catching.
     */
    private static <T> T parse(String json, Class<T> type) {
        try {
            return new Gson().fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }
}
