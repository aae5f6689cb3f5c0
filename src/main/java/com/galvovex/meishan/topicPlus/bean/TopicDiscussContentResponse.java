/*
 * Holds one discussion as read from JSON by TopicDetailPresenter: its text, author, counts, the
 * topic's wording and its attachments. AttUrlsEntity groups three lists of URL holders, for
 * pictures, videos and video cover pictures, each a one-field class so that JSON arrays of objects
 * map onto it. Only praiseCount has a setter, so a like can show in place.
 * TopicDetailDiscussListResponse reuses AttUrlsEntity for its entries.
 */
package com.galvovex.meishan.topicPlus.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One discussion of a topic, with its author and attachments.
 */
public class TopicDiscussContentResponse implements Serializable {
    private int discussID;
    private String title;
    private String content;
    private String imgUrl;
    private String faceUrl;
    private String nickName;
    private String createTime;
    /**
     * Both counts read 0 when their keys are absent.
     */
    private int praiseCount;
    private int commentCount;
    private TopicDetailMainInfoResponse.ConfigEntity config;
    private AttUrlsEntity attUrls;

    public int getDiscussID() {
        return discussID;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    /** The same words as the topic's config. */
    public TopicDetailMainInfoResponse.ConfigEntity getConfig() {
        return config;
    }

    public AttUrlsEntity getAttUrls() {
        return attUrls;
    }

    /** Pictures, or one video with its cover picture. */
    public static class AttUrlsEntity implements Serializable {
        /**
         * Any of the three lists is null, not empty, when its key is absent, so check for null
         * before checking size or indexing.
         */
        private List<PicsEntity> pics;
        private List<VideosEntity> videos;
        private List<VideoPicsEntity> videoPics;

        public List<PicsEntity> getPics() {
            return pics;
        }

        public List<VideosEntity> getVideos() {
            return videos;
        }

        public List<VideoPicsEntity> getVideoPics() {
            return videoPics;
        }

        /**
         * PicsEntity, VideosEntity and VideoPicsEntity have the same shape, one url string each,
         * and differ only in which list they fill.
         */
        public static class PicsEntity implements Serializable {
            private String url;

            public String getUrl() {
                return url;
            }
        }

        public static class VideosEntity implements Serializable {
            private String url;

            public String getUrl() {
                return url;
            }
        }

        public static class VideoPicsEntity implements Serializable {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
