package com.galvovex.meishan.topicdiscuss.presenter;

import android.net.Uri;

import com.galvovex.meishan.R;
import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.config.UrlConfig;
import com.galvovex.meishan.digital.callback.ColumnRequestCallback;
import com.galvovex.meishan.network.http.core.LoginRequestManager;
import com.galvovex.meishan.topicPlus.bean.TopicDiscussContentResponse;
import com.galvovex.meishan.topicdiscuss.view.TopicDiscussView;
import com.galvovex.meishan.util.NetworkUtils;
import com.google.gson.Gson;

/**
 * Loads one discussion of a topic for the discussion screen. Answers that arrive after
 * detachView() are dropped.
 */
public class TopicDetailPresenter {
    private TopicDiscussView view;

    public TopicDetailPresenter(TopicDiscussView view) {
        this.view = view;
    }

    public void getDiscussDetail(String discussId) {
        String url = UrlConfig.getInstance().api("getTopicDiscussDetail?sid="
                + Uri.encode(ReaderApplication.getInstace().getString(R.string.post_sid)) + "&discussID=" + Uri.encode(discussId));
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
                view.hideLoading();
                TopicDiscussContentResponse content;
                try {
                    content = new Gson().fromJson(json, TopicDiscussContentResponse.class);
                } catch (Exception e) {
                    content = null;
                }
                view.setTopicDiscussContent(content);
            }

            @Override
            public void onFail(String msg) {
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
        });
    }

    public void detachView() {
        view = null;
    }
}
