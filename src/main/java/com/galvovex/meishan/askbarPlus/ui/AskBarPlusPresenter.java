/*
 * Each public method sends one request through LoginRequestManager and reports the reply to the
 * AskBarPlusView given to the constructor, turning JSON replies into the bean classes with Gson.
 * loadAskBarPlusData requests the head and the first question page together; later pages call
 * loadQuestionList alone. Every callback checks the view first, so once detachView has run, late
 * replies are dropped.
 */
package com.galvovex.meishan.askbarPlus.ui;

import android.net.Uri;

import com.galvovex.meishan.R;
import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.askbarPlus.bean.AskBarPlusMainInfoResponse;
import com.galvovex.meishan.askbarPlus.bean.AskBarPlusQuestListResponse;
import com.galvovex.meishan.config.UrlConfig;
import com.galvovex.meishan.digital.callback.ColumnRequestCallback;
import com.galvovex.meishan.network.http.core.LoginRequestManager;
import com.galvovex.meishan.newsdetail.view.AskBarPlusView;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * Loads an ask bar (its head and its pages of questions) and follows or unfollows it for its
 * view. uid "" (or null) is a guest; pages count from 0.
 */
public class AskBarPlusPresenter {
    /**
     * Set to null by detachView; each callback tests it before touching the view.
     */
    private AskBarPlusView view;

    public AskBarPlusPresenter(AskBarPlusView view) {
        this.view = view;
    }

    /** The head of ask bar aid, then its question page. */
    public void loadAskBarPlusData(String aid, String uid, String page) {
        // The loading indicator follows the head request only; just its callbacks hide it.
        if (view != null) {
            view.showLoading();
        }
        LoginRequestManager.getInstance().get(url("getAskBarPlusInfo", aid, uid, null), new ColumnRequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                if (view == null) {
                    return;
                }
                view.hideLoading();
                AskBarPlusMainInfoResponse response;
                try {
                    response = new Gson().fromJson(result, AskBarPlusMainInfoResponse.class);
                } catch (Exception e) {
                    // A reply that is not JSON in the expected shape ends here, and the head is
                    // never delivered.
                    view.showError(e.getMessage());
                    return;
                }
                view.getAskBarPlusBaseInfo(response);
            }

            @Override
            public void onFail(String msg) {
                if (view != null) {
                    view.hideLoading();
                    view.showError(msg);
                }
            }
        });
        // Sent without waiting for the head's callback, so the two replies can reach the view in
        // either order.
        loadQuestionList(aid, uid, page);
    }

    /** One page of the questions of ask bar aid, newest first. */
    public void loadQuestionList(String aid, String uid, String page) {
        LoginRequestManager.getInstance().get(url("getAskBarPlusQuestions", aid, uid, page), new ColumnRequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                if (view == null) {
                    return;
                }
                AskBarPlusQuestListResponse response;
                try {
                    response = new Gson().fromJson(result, AskBarPlusQuestListResponse.class);
                } catch (Exception e) {
                    view.showError(e.getMessage());
                    return;
                }
                // Gson yields null for an empty body; the view then gets an empty response, whose
                // list is null, rather than null itself.
                view.getAskBarPlusQuestionListData(response != null ? response : new AskBarPlusQuestListResponse());
            }

            @Override
            public void onFail(String msg) {
                if (view != null) {
                    view.showError(msg);
                }
            }
        });
    }

    /** follow 1 follows ask bar aid (answered by authorId) as uid, 0 unfollows it. */
    public void followAskBar(String uid, String aid, String authorId, final int follow) {
        // Sent as form parameters; type is "1" to follow and "0" to unfollow.
        HashMap<String, String> params = new HashMap<>();
        params.put("sid", sid());
        params.put("uid", uid);
        params.put("aid", aid);
        params.put("authorID", authorId);
        params.put("type", String.valueOf(follow));
        LoginRequestManager.getInstance().post(UrlConfig.getInstance().api("followAskBar"), params, new ColumnRequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                if (view != null) {
                    // follow is passed back unchanged so the view knows which action the reply
                    // answers.
                    view.followResult(result, follow);
                }
            }

            @Override
            public void onFail(String msg) {
                // not JSON: the view reports the failure
                if (view != null) {
                    view.followResult(msg, follow);
                }
            }
        });
    }

    public void detachView() {
        view = null;
    }

    /**
     * Builds the query with each value escaped by Uri.encode. For example,
     * ("getAskBarPlusQuestions", "57", null, "0") gives
     * getAskBarPlusQuestions?sid=<sid>&aid=57&uid=&page=0 before UrlConfig turns it into the full
     * API address. A null uid becomes an empty value, and a null page leaves the parameter out, as
     * the head request does.
     */
    private static String url(String name, String aid, String uid, String page) {
        StringBuilder url = new StringBuilder(name).append("?sid=").append(Uri.encode(sid()))
                .append("&aid=").append(Uri.encode(aid))
                .append("&uid=").append(Uri.encode(uid == null ? "" : uid));
        if (page != null) {
            url.append("&page=").append(Uri.encode(page));
        }
        return UrlConfig.getInstance().api(url.toString());
    }

    /**
     * The same string resource is the sid of every request this presenter sends.
     */
    private static String sid() {
        return ReaderApplication.getInstace().getString(R.string.post_sid);
    }
}
