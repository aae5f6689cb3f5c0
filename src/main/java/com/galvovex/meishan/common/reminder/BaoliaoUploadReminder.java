/*
 * The same volatile flag pattern as BaoLiaoReminder but a separate instance, so setting one does
 * not affect the other.
 */
package com.galvovex.meishan.common.reminder;

/**
 * Whether a tip-off (or post) upload is running, so a second one is not started meanwhile.
 */
public class BaoliaoUploadReminder {
    private static final BaoliaoUploadReminder instance = new BaoliaoUploadReminder();
    private volatile boolean uploading;

    public static BaoliaoUploadReminder getInstance() {
        return instance;
    }

    public boolean isUploading() {
        return uploading;
    }

    public void setUploading(boolean uploading) {
        this.uploading = uploading;
    }
}
