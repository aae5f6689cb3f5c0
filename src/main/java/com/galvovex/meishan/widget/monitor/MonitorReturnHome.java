/*
 * One-shot countdown that fires a refresh event when its time runs out, without doing anything on
 * each tick. The static create() and stop() methods share one current instance under the class
 * lock, so starting a new countdown cancels the old one. onFinish clears that reference and posts
 * the event unless isStopped is set. Callers get the instance from create() and must start it
 * themselves.
 */
package com.galvovex.meishan.widget.monitor;

import android.os.CountDownTimer;

import com.galvovex.meishan.common.EventMessages;

import org.greenrobot.eventbus.EventBus;

/**
 * A countdown that sends the app back to the home screen when it runs out: on finish it posts
 * RefreshEvent("refresh"), which HomeActivity handles. Only one countdown runs at a time.
 */
public class MonitorReturnHome extends CountDownTimer {

    /** Set by stop(); a stopped countdown posts nothing. */
    public static volatile boolean isStopped = false;

    /**
     * The countdown that is running or was created last; guarded by the class lock in create(),
     * stop() and onFinish().
     */
    private static MonitorReturnHome current;

    private MonitorReturnHome(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    /**
     * Replaces any running countdown with a new one of the given length in seconds
     * (R.integer.MonitorReturnHomePageTime), ticking every countDownInterval ms. Call start() on it.
     */
    public static synchronized MonitorReturnHome create(long seconds, long countDownInterval) {
        if (current != null) {
            current.cancel();
        }
        // Converts seconds to milliseconds, e.g. 60 gives a 60000 ms countdown.
        current = new MonitorReturnHome(seconds * 1000L, countDownInterval);
        return current;
    }

    /** Cancels the running countdown, if any. */
    public static synchronized void stop() {
        isStopped = true;
        if (current != null) {
            current.cancel();
            current = null;
        }
    }

    /**
     * Intentionally empty; only the end of the countdown matters.
     */
    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        synchronized (MonitorReturnHome.class) {
            // A countdown that has already been replaced leaves current alone, so it cannot clear
            // the reference to its successor.
            if (current == this) {
                current = null;
            }
        }
        if (!isStopped) {
            EventBus.getDefault().post(new EventMessages.RefreshEvent("refresh"));
        }
    }
}
