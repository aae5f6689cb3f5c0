/*
 * Holds one page of discussions as read from JSON; each entry carries counts, author, text and
 * attachments. Only the praise and comment counts have setters, so a screen can change them in
 * place after a like or comment while the rest stays as loaded. Entries reuse
 * TopicDiscussContentResponse.AttUrlsEntity for their attachments.
 */
package com.galvovex.meishan.topicPlus.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of a topic's discussions.
 */
public class TopicDetailDiscussListResponse implements Serializable {
    /**
     * Null, not empty, when the JSON has no list key.
     */
    private List<ListEntity> list;

    /** Gson fills this with an ArrayList; callers cast it. */
    public List<ListEntity> getList() {
        return list;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public static class ListEntity implements Serializable {
        private int discussID;
        private int praiseCount;
        private int commentCount;
        private String nickName;
        private String faceUrl;
        private String createTime;
        private String content;
        /**
         * Null when the entry's JSON has no attUrls, so check it before reading pictures or
         * videos.
         */
        private TopicDiscussContentResponse.AttUrlsEntity attUrls;

        public int getDiscussID() {
            return discussID;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public String getNickName() {
            return nickName;
        }

        public String getFaceUrl() {
            return faceUrl;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getContent() {
            return content;
        }

        /** Pictures, or one video with its cover. */
        public TopicDiscussContentResponse.AttUrlsEntity getAttUrls() {
            return attUrls;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }
    }
}
