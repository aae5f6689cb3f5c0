/*
 * Outer class only. RecSubsBean holds the data and is filled by Gson by field name, so the private
 * fields need no setters to be read in. After parsing, setIsSubscribed is the only way to change
 * isSubscribed.
 */
package com.galvovex.meishan.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Recommended columns to subscribe to, as a news list row carries them ("recSubs").
 */
public class RecSubColumn implements Serializable {

    public static class RecSubsBean implements Serializable {
        private int columnID;
        private String columnName;
        private String imgUrl;
        private String columnStyle;
        private boolean isSubscribed;

        /** Parses a JSON array of recommended columns; empty on bad input. */
        public static List<RecSubsBean> arrayRecSubsBeanFromData(String str) {
            try {
                // The TypeToken keeps the generic element type. Gson returns null for a null or
                // empty string, which the next line turns into an empty list.
                List<RecSubsBean> list = new Gson().fromJson(str, new TypeToken<ArrayList<RecSubsBean>>() {
                }.getType());
                return list != null ? list : new ArrayList<RecSubsBean>();
            } catch (Exception e) {
                // Any parse error gives an empty list, so this method never returns null.
                return new ArrayList<RecSubsBean>();
            }
        }

        public int getColumnID() {
            return columnID;
        }

        public void setIsSubscribed(boolean isSubscribed) {
            this.isSubscribed = isSubscribed;
        }
    }
}
