/*
 * Fetches an article's hot comments and its paged normal comments with GET requests and pushes the
 * results to a CommentView. Each callback first checks that the view is still attached, because
 * detachView may have run while the request was in flight. Parse failures and transport failures
 * both go through fail, which picks an error or offline message, and then give the view a null
 * list.
 */
package com.galvovex.meishan.comments.presenter;

import android.net.Uri;

import com.galvovex.meishan.R;
import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.comment.bean.NewsComment;
import com.galvovex.meishan.comment.view.CommentView;
import com.galvovex.meishan.config.UrlConfig;
import com.galvovex.meishan.digital.callback.ColumnRequestCallback;
import com.galvovex.meishan.network.http.core.LoginRequestManager;
import com.galvovex.meishan.util.NetworkUtils;

/**
 * Loads the comments of an article (id, of source type sourceType): the hot ones, and the normal
 * ones page by page. A failed load hands null to the view, after showError or showNetError.
 */
public class CommentPresenter {
    /**
     * Set to null by detachView. Every callback checks it before use, and fail relies on that
     * check having passed.
     */
    private CommentView view;

    public CommentPresenter(CommentView view) {
        this.view = view;
    }

    public void getHotComments(String id, int sourceType) {
        // sid() returns an already encoded value and id is encoded here; sourceType is an int and
        // needs no encoding.
        String url = UrlConfig.getInstance().api("getHotComments?sid=" + sid() + "&id=" + Uri.encode(id)
                + "&sourceType=" + sourceType);
        LoginRequestManager.getInstance().get(url, new ColumnRequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String json) {
                if (view == null) {
                    return;
                }
                NewsComment page = NewsComment.objectFromData(json);
                if (page == null) {
                    // The raw answer body becomes the error text.
                    fail(json);
                    view.getHotCommentsData(null);
                } else {
                    view.getHotCommentsData(page.getList());
                }
            }

            @Override
            public void onFail(String msg) {
                if (view != null) {
                    fail(msg);
                    view.getHotCommentsData(null);
                }
            }
        });
    }

    /** The normal page after lastFileId ("0" = the first), offset = normal comments held so far. */
    public void getNormalComments(String id, int sourceType, String lastFileId, int offset) {
        // Example: the page after cursor "120", with 20 normal comments already held, sends
        // lastFileId=120&offset=20.
        String url = UrlConfig.getInstance().api("getNormalComments?sid=" + sid() + "&id=" + Uri.encode(id)
                + "&sourceType=" + sourceType + "&lastFileId=" + Uri.encode(lastFileId) + "&offset=" + offset);
        LoginRequestManager.getInstance().get(url, new ColumnRequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String json) {
                if (view == null) {
                    return;
                }
                NewsComment page = NewsComment.objectFromData(json);
                if (page == null) {
                    fail(json);
                    view.getNomalCommentsData(null);
                    return;
                }
                // The list is delivered before the paging state. A page that fails never reaches
                // setHasMoretData.
                view.getNomalCommentsData(page.getList());
                view.setHasMoretData(page.isHasMore(), page.getLastFileId());
            }

            @Override
            public void onFail(String msg) {
                if (view != null) {
                    fail(msg);
                    view.getNomalCommentsData(null);
                }
            }
        });
    }

    /**
     * Call this when the screen goes away; answers that arrive later are dropped.
     */
    public void detachView() {
        view = null;
    }

    private void fail(String msg) {
        // Uses the application context, so the network check works even after the screen is gone.
        if (NetworkUtils.isNetworkAvailable(ReaderApplication.getInstace())) {
            view.showError(msg);
        } else {
            view.showNetError();
        }
    }

    private static String sid() {
        return Uri.encode(ReaderApplication.getInstace().getString(R.string.post_sid));
    }
}
