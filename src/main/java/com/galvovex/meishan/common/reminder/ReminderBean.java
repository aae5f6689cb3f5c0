/*
 * Serializable so a list of these can be written whole to the cache; id also keys the alarm and
 * the notification.
 */
package com.galvovex.meishan.common.reminder;

import java.io.Serializable;

/**
 * A stored reminder; the home screen schedules each one again at start-up.
 */
public class ReminderBean implements Serializable {
    public int id;
    public String title;
    /** when it fires, in epoch milliseconds */
    public long time;
}
