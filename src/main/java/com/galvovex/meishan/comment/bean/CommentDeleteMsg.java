/*
 * Event that carries the outcome of a comment delete: success is fixed at construction and read
 * through isSuccess, and msg holds the backend's text or a fallback.
 */
package com.galvovex.meishan.comment.bean;

import java.io.Serializable;

/**
 * EventBus event: a comment was deleted (or the delete failed, with the reason in msg).
 */
public class CommentDeleteMsg implements Serializable {
    private boolean success;
    public String msg;

    public CommentDeleteMsg() {
    }

    public CommentDeleteMsg(boolean success, String msg) {
        this.success = success;
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }
}
