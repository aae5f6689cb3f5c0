/*
 * Serializable answer model: a success flag and a list of entries, each with an id, image,
 * position, page title and url. Every field is read-only here.
 */
package com.galvovex.meishan.home.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The WeChat activities shown on the home screen.
 */
public class HomeWxResponse implements Serializable {
    private boolean success;
    /**
     * Nothing here initialises the list, so callers must allow for null.
     */
    private ArrayList<WxListEntity> wxList;

    public boolean isSuccess() {
        return success;
    }

    public ArrayList<WxListEntity> getWxList() {
        return wxList;
    }

    /**
     * Static, so entries can be built and serialized without an outer response instance.
     */
    public static class WxListEntity implements Serializable {
        private int wxMsgID;
        private String wxMsgImg;
        /** 0 = home screen */
        private int wxMsgPos;
        private String wxMsgPageTitle;
        private String wxMsgUrl;

        public int getWxMsgID() {
            return wxMsgID;
        }

        public String getWxMsgImg() {
            return wxMsgImg;
        }

        public int getWxMsgPos() {
            return wxMsgPos;
        }

        public String getWxMsgPageTitle() {
            return wxMsgPageTitle;
        }

        public String getWxMsgUrl() {
            return wxMsgUrl;
        }
    }
}
