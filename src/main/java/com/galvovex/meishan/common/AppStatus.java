/*
 * A background flag shared across the process.
 */
package com.galvovex.meishan.common;

/**
 * Whether the app is in the background, as the application's lifecycle tracker last reported.
 */
public class AppStatus {
    private static final AppStatus instance = new AppStatus();
    /**
     * Volatile, so a write on one thread is seen by readers on other threads.
     */
    public volatile boolean isBackground = false;

    public static AppStatus getInstance() {
        return instance;
    }
}
