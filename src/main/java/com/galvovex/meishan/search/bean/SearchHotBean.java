/*
 * Holds the pre-search panel data as plain Serializable beans, so its lists can travel in an
 * Intent extra; SearhHotListDetailsActivity reads such a list back with
 * getSerializableExtra("list") and shows each item's title.
 */
package com.galvovex.meishan.search.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The hot search words and the topics shown before a search.
 */
public class SearchHotBean implements Serializable {
    /**
     * Null until set; the getters hand back the stored list itself, not a copy.
     */
    private ArrayList<WordListBean> wordList;
    private ArrayList<TopicListBean> topicList;

    public ArrayList<WordListBean> getWordList() {
        return wordList;
    }

    public void setWordList(ArrayList<WordListBean> wordList) {
        this.wordList = wordList;
    }

    public ArrayList<TopicListBean> getTopicList() {
        return topicList;
    }

    public void setTopicList(ArrayList<TopicListBean> topicList) {
        this.topicList = topicList;
    }

    /**
     * Serializable like its outer class, because a list of these is read back from an Intent
     * extra.
     */
    public static class WordListBean implements Serializable {
        private String title;

        public String getTitle() {
            return title;
        }
    }

    /** A hot topic: its title, picture and how many took part. */
    public static class TopicListBean implements Serializable {
        private String title;
        private String imgUrl;
        private int joinCount;

        public String getTitle() {
            return title;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getJoinCount() {
            return joinCount;
        }
    }
}
