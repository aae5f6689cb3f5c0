/*
 * A process-wide uploading flag held in one volatile field, so a write on one thread is seen by
 * reads on any other; it starts false and changes only through setUploading.
 */
package com.galvovex.meishan.common.reminder;

/**
 * Whether a news tip (报料) is being uploaded, so a second one is not started meanwhile.
 */
public class BaoLiaoReminder {
    private static final BaoLiaoReminder instance = new BaoLiaoReminder();
    private volatile boolean uploading;

    public static BaoLiaoReminder getInstance() {
        return instance;
    }

    public boolean isUploading() {
        return uploading;
    }

    public void setUploading(boolean uploading) {
        this.uploading = uploading;
    }
}
