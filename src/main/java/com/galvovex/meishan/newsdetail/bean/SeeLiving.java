/*
 * Serializable carrier of a live article's file id, link id and title, in public fields with no
 * checks.
 */
package com.galvovex.meishan.newsdetail.bean;

import java.io.Serializable;

/**
 * The live article a push or link opens (put in the Bundle as "seeLiving").
 */
public class SeeLiving implements Serializable {
    public String fileId;
    public String linkID;
    public String title;
}
