package com.galvovex.meishan.mvp.view;

/**
 * The view of the user's subscribed columns and their articles.
 */
public interface SubscribeListView {

    /** The backend's JSON of one page of the subscribed columns (HomeSubscribeBean). */
    void getMySubscribe(String str);
}
