/*
 * Fetches one discussion by ID with a GET through LoginRequestManager and hands the parsed result
 * to the attached TopicDiscussView. The URL carries the app's post_sid string and the discussion
 * ID. Each answer goes through ViewRequest, which asks view() for the current field, so
 * detachView() should be called when the screen goes away. The presenter holds only the view; each
 * call starts its own request.
 */
package com.galvovex.meishan.topicdiscuss.presenter;

import android.net.Uri;

import com.galvovex.meishan.R;
import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.config.UrlConfig;
import com.galvovex.meishan.mvp.presenter.ViewRequest;
import com.galvovex.meishan.network.http.core.LoginRequestManager;
import com.galvovex.meishan.topicPlus.bean.TopicDiscussContentResponse;
import com.galvovex.meishan.topicdiscuss.view.TopicDiscussView;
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
        // Both values are passed through Uri.encode, so characters such as & or = in them cannot
        // add or split query parameters.
        String url = UrlConfig.getInstance().api("getTopicDiscussDetail?sid="
                + Uri.encode(ReaderApplication.getInstace().getString(R.string.post_sid)) + "&discussID=" + Uri.encode(discussId));
        LoginRequestManager.getInstance().get(url, new ViewRequest<TopicDiscussView>(ReaderApplication.getInstace()) {
            @Override
            protected TopicDiscussView view() {
                return view;
            }

            @Override
            protected void onAnswer(TopicDiscussView view, String json) {
                // A parse failure, such as malformed JSON, gives null instead of throwing, so the
                // view is called either way and must handle null.
                TopicDiscussContentResponse content;
                try {
                    content = new Gson().fromJson(json, TopicDiscussContentResponse.class);
                } catch (Exception e) {
                    content = null;
                }
                view.setTopicDiscussContent(content);
            }
        });
    }

    public void detachView() {
        view = null;
    }
}
