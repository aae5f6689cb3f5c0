package com.galvovex.meishan.topicdiscuss.view;

import com.galvovex.meishan.mvp.view.LoadingView;
import com.galvovex.meishan.topicPlus.bean.TopicDiscussContentResponse;

/**
 * The view of topicdiscuss.presenter.TopicDetailPresenter: one discussion.
 */
public interface TopicDiscussView extends LoadingView {
    /** The discussion, or null when it could not be read. */
    void setTopicDiscussContent(TopicDiscussContentResponse discussContent);
}
