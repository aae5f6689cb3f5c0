/*
 * A read-only holder of one political item. Its fields have getters and no setters, and they are
 * filled when SearchPoliticalPresenter parses answers with Gson.
 */
package com.galvovex.meishan.political.model;

import java.io.Serializable;

/**
 * One item of a political list: a question put to a department, and whether it was answered.
 */
public class PoliticalListchildBean implements Serializable {
    /**
     * Becomes the row id in PoliticalListAdatper.getItemId.
     */
    private int fileID;
    private String title;
    private String content;
    private String groupName;
    private String createTime;
    private String replyStatus;

    public int getFileID() {
        return fileID;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getReplyStatus() {
        return replyStatus;
    }
}
