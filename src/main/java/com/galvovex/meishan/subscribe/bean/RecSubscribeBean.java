/*
 * Gson reads the recommended-columns answer into a success flag, display fields (recName, recTag,
 * subShowStyle) and one RecSubColsBean per column with its id, name, image, style and subscribed
 * flag.
 */
package com.galvovex.meishan.subscribe.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * The recommended columns to subscribe to.
 */
public class RecSubscribeBean implements Serializable {
    private boolean success;
    private List<RecSubColsBean> recSubCols;
    private String recName;
    private String recTag;
    /**
     * Stays 0 when the JSON leaves it out.
     */
    private int subShowStyle;

    public RecSubscribeBean() {
    }

    public static RecSubscribeBean objectFromData(String str) {
        // Malformed JSON throws Gson's parse exception rather than returning null.
        return new Gson().fromJson(str, RecSubscribeBean.class);
    }

    public boolean isSuccess() {
        return success;
    }

    /** Gson fills this with an ArrayList; callers cast it. */
    public List<RecSubColsBean> getRecSubCols() {
        return recSubCols;
    }

    public String getRecName() {
        return recName;
    }

    public String getRecTag() {
        return recTag;
    }

    public int getSubShowStyle() {
        return subShowStyle;
    }

    public static class RecSubColsBean implements Serializable {
        /**
         * An int, so a missing id reads as 0.
         */
        private int columnID;
        private String columnName;
        private String imgUrl;
        private String columnStyle;
        /**
         * Gson matches the JSON key isSubscribed to this field by name; isIsSubscribed reads it.
         */
        private boolean isSubscribed;

        public int getColumnID() {
            return columnID;
        }

        public String getColumnName() {
            return columnName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getColumnStyle() {
            return columnStyle;
        }

        public boolean isIsSubscribed() {
            return isSubscribed;
        }
    }
}
