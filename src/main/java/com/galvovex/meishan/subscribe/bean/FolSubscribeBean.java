/*
 * Holds the per-column results of a subscribe request, read from JSON by Gson into the cids list
 * of success flags.
 */
package com.galvovex.meishan.subscribe.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * The result of subscribing to columns: one entry per column id.
 */
public class FolSubscribeBean implements Serializable {
    private List<CidsBean> cids;

    public FolSubscribeBean() {
    }

    /**
     * Gson fills the private fields by reflection; malformed JSON throws instead of returning
     * null.
     */
    public static FolSubscribeBean objectFromData(String str) {
        return new Gson().fromJson(str, FolSubscribeBean.class);
    }

    public List<CidsBean> getCids() {
        return cids;
    }

    public static class CidsBean implements Serializable {
        private boolean success;

        public boolean isSuccess() {
            return success;
        }
    }
}
