/*
 * Reads the stored reminder list from the application cache; nothing here writes it.
 */
package com.galvovex.meishan.common.reminder;

import com.galvovex.meishan.ReaderApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The reminders the user has set, kept in the app's cache under "reminders".
 */
public class ReminderManager {
    private static final ReminderManager instance = new ReminderManager();
    private static final String KEY = "reminders";

    public static ReminderManager getInstance() {
        return instance;
    }

    /** The stored reminders; empty when there are none. */
    @SuppressWarnings("unchecked")
    public List<ReminderBean> getReminders() {
        // Anything under the key that is not an ArrayList, or nothing at all, gives a new empty
        // list, so callers never get null; elements are not checked to be ReminderBean.
        Object stored = ReaderApplication.getInstace().mCache.getAsObject(KEY);
        return stored instanceof ArrayList ? (ArrayList<ReminderBean>) stored : new ArrayList<ReminderBean>();
    }
}
