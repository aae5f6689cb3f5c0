/*
 * Holds the ask-bar head reply once Gson has filled it from JSON, matching fields to keys of the
 * same name. Everything is read-only through getters, and Serializable lets it travel in a Bundle.
 */
package com.galvovex.meishan.askbarPlus.bean;

import java.io.Serializable;

/**
 * The head of an ask bar: the question round and the guest who answers.
 */
public class AskBarPlusMainInfoResponse implements Serializable {
    /**
     * Stays null when the reply has no "model" object, because Gson leaves absent fields at their
     * default.
     */
    private ModelEntity model;

    public ModelEntity getModel() {
        return model;
    }

    public static class ModelEntity implements Serializable {
        /**
         * The id the presenter's requests take back as a string, e.g. 57 becomes "aid=57".
         */
        private int aid;
        private String title;
        private String imgUrl;
        private int interestCount;
        private int askCount;
        /** 1 = the user follows it */
        private int isFollow;
        /** 3 = closed */
        private int publishStatus;
        /**
         * Kept as the text the server sent; nothing here parses these times.
         */
        private String beginTime;
        private String endTime;
        /**
         * Passed to AskBarPlusPresenter.followAskBar as authorId when the user follows this ask
         * bar.
         */
        private int authorID;
        private String authorName;
        private String authorTitle;
        private String authorDesc;

        public int getAid() {
            return aid;
        }

        public String getTitle() {
            return title;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getInterestCount() {
            return interestCount;
        }

        public int getAskCount() {
            return askCount;
        }

        public int getIsFollow() {
            return isFollow;
        }

        public int getPublishStatus() {
            return publishStatus;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getAuthorID() {
            return authorID;
        }

        public String getAuthorName() {
            return authorName;
        }

        public String getAuthorTitle() {
            return authorTitle;
        }

        public String getAuthorDesc() {
            return authorDesc;
        }
    }
}
