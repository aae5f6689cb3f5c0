/*
 * Holds one page of questions as Gson reads it from the question-list reply. Each entry is
 * Serializable, so a single question can be handed to another screen.
 */
package com.galvovex.meishan.askbarPlus.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A page of an ask bar's questions.
 */
public class AskBarPlusQuestListResponse implements Serializable {
    /**
     * Null when the reply has no "list" key, including the empty response the presenter
     * substitutes for a blank reply.
     */
    private ArrayList<ListEntity> list;

    public ArrayList<ListEntity> getList() {
        return list;
    }

    /** A question and its answer (put in the Bundle as "askbar_question"). */
    public static class ListEntity implements Serializable {
        private int qid;
        private String content;
        private String answerContent;
        private int praiseCount;

        public int getQid() {
            return qid;
        }

        public String getContent() {
            return content;
        }

        public String getAnswerContent() {
            return answerContent;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        /**
         * The only setter, so a shown praise count can change in place without reloading the page.
         */
        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }
    }
}
