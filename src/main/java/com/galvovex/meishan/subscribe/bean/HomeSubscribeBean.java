/*
 * Gson reads the home subscription answer into these classes: a success flag, one SublistBean per
 * subscribed column holding its name and image URL, and the articles left as a raw JsonElement.
 */
package com.galvovex.meishan.subscribe.bean;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.Serializable;
import java.util.List;

/**
 * The user's subscribed columns, each with its latest articles.
 */
public class HomeSubscribeBean implements Serializable {
    private boolean success;
    private List<SublistBean> sublist;
    /**
     * Read from the JSON as is, not counted from sublist, so the two can differ.
     */
    private int sublistSize;

    public HomeSubscribeBean() {
    }

    /**
     * Throws Gson's parse exception on malformed JSON; absent fields stay null, false or 0.
     */
    public static HomeSubscribeBean objectFromData(String str) {
        return new Gson().fromJson(str, HomeSubscribeBean.class);
    }

    public boolean isSuccess() {
        return success;
    }

    public List<SublistBean> getSublist() {
        return sublist;
    }

    public int getSublistSize() {
        return sublistSize;
    }

    public static class SublistBean implements Serializable {
        private SubcolumnBean subcolumn;
        /** the articles, kept as raw JSON: callers write the item back to JSON and read this key */
        private JsonElement subArticallist;

        public SublistBean() {
        }

        public SubcolumnBean getSubcolumn() {
            return subcolumn;
        }
    }

    public static class SubcolumnBean implements Serializable {
        private String columnName;
        private String imgUrl;

        public String getColumnName() {
            return columnName;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
