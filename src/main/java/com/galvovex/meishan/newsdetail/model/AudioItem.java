/*
 * Immutable track of the audio play list, holding a file id, a title and a stream URL that are set
 * once in the constructor.
 */
package com.galvovex.meishan.newsdetail.model;

import java.io.Serializable;

/**
 * One track of the audio play list.
 */
public class AudioItem implements Serializable {
    /**
     * AudioService tells tracks apart by this id alone, and a null id never matches any list
     * entry.
     */
    private String fileId;
    private String title;
    private String url;

    public AudioItem(String fileId, String title, String url) {
        this.fileId = fileId;
        this.title = title;
        this.url = url;
    }

    public String getFileId() {
        return fileId;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
