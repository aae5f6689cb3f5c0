package com.galvovex.meishan.mvp.view;

/**
 * The view of the WeChat subscription-message request.
 */
public interface SubmsgView {

    /** The backend's JSON answer: success and msg. */
    void sendWxSubMsgResult(String result);
}
