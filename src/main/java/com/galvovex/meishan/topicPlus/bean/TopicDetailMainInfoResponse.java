/*
 * Carries the head of a topic as read from JSON: title, description, picture, follow flag,
 * follower count, end time and the config wording. interestCount has the only setter, so the
 * follower count can be changed in place after a follow or unfollow while the follow flag stays as
 * loaded. ConfigEntity is shared with TopicDiscussContentResponse.
 */
package com.galvovex.meishan.topicPlus.bean;

import java.io.Serializable;

/**
 * The head of a topic: title, picture, followers and the words the topic uses.
 */
public class TopicDetailMainInfoResponse implements Serializable {
    private String title;
    private String description;
    private String imgUrl;
    /** 1 = the user follows it */
    private int isFollow;
    private int interestCount;
    /**
     * Kept as the text the JSON gave; it is not parsed here.
     */
    private String endTime;
    /**
     * Null when the JSON has no config, so check getConfig() before reading any of its words.
     */
    private ConfigEntity config;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public int getInterestCount() {
        return interestCount;
    }

    public void setInterestCount(int interestCount) {
        this.interestCount = interestCount;
    }

    public String getEndTime() {
        return endTime;
    }

    public ConfigEntity getConfig() {
        return config;
    }

    /** The words a topic uses for "follow", "followed", the input hint and "talk about". */
    public static class ConfigEntity implements Serializable {
        private String attention;
        private String hasAttention;
        private String hintWord;
        private String talkAbout;

        public String getAttention() {
            return attention;
        }

        public String getHasAttention() {
            return hasAttention;
        }

        public String getHintWord() {
            return hintWord;
        }

        public String getTalkAbout() {
            return talkAbout;
        }
    }
}
