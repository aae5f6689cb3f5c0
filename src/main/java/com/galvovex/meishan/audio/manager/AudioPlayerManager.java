/*
 * Keeps one eager instance plus a static weak reference to the activity that hosts the player bar.
 * Stopping goes through the application object: it stops AudioService and drops the application's
 * audio binder. stopAll applies one flag to both stopping the service and forgetting the host.
 */
package com.galvovex.meishan.audio.manager;

import android.app.Activity;
import android.content.Intent;

import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.newsdetail.service.AudioService;

import java.lang.ref.WeakReference;

/**
 * The app's audio playback as the home screen sees it: the activity that shows the player bar,
 * the bar's colours, and stopping the audio service.
 */
public class AudioPlayerManager {
    private static final AudioPlayerManager instance = new AudioPlayerManager();
    /**
     * Static and weak, so the manager never keeps a closed activity in memory; it starts empty.
     */
    private static WeakReference<Activity> activity = new WeakReference<>(null);
    private int themeColor;
    private boolean gray;

    public static AudioPlayerManager getInstance() {
        return instance;
    }

    /** The activity that shows the player bar. */
    public static void setActivity(Activity host) {
        // Replaces any earlier host; a null host leaves an empty reference.
        activity = new WeakReference<>(host);
    }

    /** The bar's colour; gray = the app is in its grey mode. */
    public void setThemeColor(int themeColor, boolean gray) {
        this.themeColor = themeColor;
        this.gray = gray;
    }

    /** stopService: ends playback and the audio service; detach: forgets the bar's activity. */
    public void stop(boolean stopService, boolean detach) {
        if (stopService) {
            // Uses the application context, so the service stops even when no activity is left.
            ReaderApplication app = ReaderApplication.getInstace();
            app.stopService(new Intent(app, AudioService.class));
            // The binder is cleared with the service so no one keeps calling a stopped player.
            app.audioBinder = null;
        }
        if (detach) {
            activity = new WeakReference<>(null);
        }
    }

    public static void stopAll(boolean stopService) {
        // stopAll(true) stops playback and forgets the host; stopAll(false) does neither.
        instance.stop(stopService, stopService);
    }
}
