/*
 * Empty event; its arrival alone signals that a comment was posted.
 */
package com.galvovex.meishan.comment.bean;

import java.io.Serializable;

/**
 * EventBus event: a comment was posted.
 */
public class CommentMsg implements Serializable {

    public CommentMsg() {
    }
}
