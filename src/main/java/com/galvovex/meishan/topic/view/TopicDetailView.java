/*
 * The calls TopicDetailPresenter makes on its screen; after showLoading it always calls
 * hideLoading when the load ends, before either error method.
 */
package com.galvovex.meishan.topic.view;

import com.galvovex.meishan.topicPlus.bean.TopicDetailDiscussListResponse;
import com.galvovex.meishan.topicPlus.bean.TopicDetailMainInfoResponse;

/**
 * The view of topic.presenter.TopicDetailPresenter: a topic's head and its discussion pages.
 */
public interface TopicDetailView {
    /** The topic's head, or null when it could not be read. */
    void setTopicDetailBaseInfo(TopicDetailMainInfoResponse data);

    /** One page of discussions (an empty list past the last page). */
    void setTopicDetailDiscussListData(TopicDetailDiscussListResponse data);

    void showLoading();

    void hideLoading();

    void showNetError();

    void showError(String msg);
}
