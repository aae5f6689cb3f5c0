/*
 * Holds the backend config after Gson parses it: top-level personal-tab strings, a nested
 * ThemeEntity for colours and visibility switches, and AdvEntity for a start-up ad. Flags arrive
 * as strings such as "1" rather than booleans, so callers compare text. Gson fills fields by
 * reflection, so field names must match the JSON keys exactly.
 */
package com.galvovex.meishan.welcome.beans;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * The app's config as the backend serves it; kept in the cache as "cache_config".
 */
public class ConfigResponse implements Serializable {
    public ThemeEntity theme;
    public String ucTabOut;
    public String ucTabIcon;
    public String ucTabUncheckIcon;
    public String ucTabString;
    /** the personal tab's place in the bottom bar */
    public String ucTabPosition;
    /** "1" = the personal tab is shown in the bottom bar */
    public String ucTabisShow;

    public static ConfigResponse objectFromData(String str) {
        // Unlike ColumnsResponse, a parse error here is not caught, so Gson's exception reaches
        // the caller.
        return new Gson().fromJson(str, ConfigResponse.class);
    }

    public String getUcTabIcon() {
        return ucTabIcon;
    }

    public String getUcTabString() {
        return ucTabString;
    }

    public String getUcTabPosition() {
        return ucTabPosition;
    }

    public String getUcTabisShow() {
        return ucTabisShow;
    }

    /**
     * Theme values nested under the "theme" key. The two booleans stay false when their keys are
     * absent, because Gson leaves unset primitives at their Java defaults.
     */
    public static class ThemeEntity implements Serializable {
        public String themeColor;
        public int themeGray;
        public String themTopBg;
        public String placeholderImg;
        public String placeVoice;
        public String placeVideo;
        public boolean isHideAllReadCount;
        public boolean isHideAllPublishDate;
    }

    /** A start-up ad and the article it leads to. */
    public static class AdvEntity implements Serializable {
        /**
         * All fields are private and only contentUrl has a setter, so the rest are set only during
         * Gson parsing.
         */
        private int advID;
        private int adLinkType;
        private int articleID;
        private int articleLinkID;
        private int articleType;
        private String contentUrl;
        private String imgUrl;
        private String sharePic;
        private String title;

        public int getAdvID() {
            return advID;
        }

        public int getAdLinkType() {
            return adLinkType;
        }

        public int getArticleID() {
            return articleID;
        }

        public int getArticleLinkID() {
            return articleLinkID;
        }

        public int getArticleType() {
            return articleType;
        }

        public String getContentUrl() {
            return contentUrl;
        }

        public void setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getSharePic() {
            return sharePic;
        }

        public String getTitle() {
            return title;
        }
    }
}
