package com.galvovex.meishan.topic.view;

/**
 * The view of TopicFollowPresenter.
 */
public interface TopicFollowView {
    /** The server's JSON ("" on failure); flag 1 = follow, 0 = unfollow. */
    void followResult(String result, int flag);
}
