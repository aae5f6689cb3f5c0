/*
 * Gson model of one page of comments: the comment list, whether more normal comments follow, and
 * the cursor id for the next page. objectFromData parses the JSON and returns null instead of
 * throwing, and the presenters treat that null as a failed load. Gson fills the fields by name, so
 * renaming a field breaks its mapping to the JSON.
 */
package com.galvovex.meishan.comment.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * A page of comments.
 */
public class NewsComment implements Serializable {
    /**
     * Null when the JSON has no list key, because Gson leaves absent fields at their defaults.
     */
    private List<ListEntity> list;
    /** More normal comments follow this page. */
    private boolean hasMore;
    /** The id to ask the next page after. */
    private String lastFileId;

    /**
     * Any parse failure, such as malformed JSON or a type mismatch, yields null, so callers must
     * check the result.
     */
    public static NewsComment objectFromData(String str) {
        try {
            return new Gson().fromJson(str, NewsComment.class);
        } catch (Exception e) {
            return null;
        }
    }

    public List<ListEntity> getList() {
        return list;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public String getLastFileId() {
        return lastFileId;
    }

    public static class ListEntity implements Serializable {
        private int commentID;
        private String userName;
        private boolean isHotComment;
        private int uid;
        private String faceUrl;
        private String content;
        private String createTime;
        private int praiseCount;
        /** The name of the comment this one answers ("" for a top-level comment). */
        private String parentUserName;

        public int getCommentID() {
            return commentID;
        }

        public String getUserName() {
            return userName;
        }

        public void setIsHotComment(boolean isHotComment) {
            this.isHotComment = isHotComment;
        }

        public boolean isHotComment() {
            return isHotComment;
        }

        public int getUid() {
            return uid;
        }

        public String getFaceUrl() {
            return faceUrl;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public String getParentUserName() {
            return parentUserName;
        }
    }
}
