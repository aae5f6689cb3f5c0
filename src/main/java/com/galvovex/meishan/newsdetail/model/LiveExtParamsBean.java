/*
 * Serializable holder of a live article's title and its list of stream lines. Each line stores a
 * status code, a display name, a live URL and a playback URL, and the classes hold no logic beyond
 * returning them.
 */
package com.galvovex.meishan.newsdetail.model;

import java.io.Serializable;
import java.util.List;

/**
 * Extra parameters of a live article.
 */
public class LiveExtParamsBean implements Serializable {
    public String liveTitle;
    /** The stream lines the viewer can switch between. */
    private List<LiveStreamArrayBean> liveStreamArray;

    /**
     * No initializer or default is set, so this is null until the object is filled, and callers
     * must check it before iterating.
     */
    public List<LiveStreamArrayBean> getLiveStreamArray() {
        return liveStreamArray;
    }

    /** One stream line of the live article. */
    public static class LiveStreamArrayBean implements Serializable {
        /** 0 = live, 1 = paused, 2 = ended; 3 = ended, then playbackUrl is played */
        private int liveLineStatus;
        /**
         * The class stores both URLs for every line, and choosing between them by liveLineStatus
         * is left to the caller.
         */
        private String playbackUrl;
        private String lineName;
        private String liveUrl;

        public int getLiveLineStatus() {
            return liveLineStatus;
        }

        public String getPlaybackUrl() {
            return playbackUrl;
        }

        public String getLineName() {
            return lineName;
        }

        public String getLiveUrl() {
            return liveUrl;
        }
    }
}
