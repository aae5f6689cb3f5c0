/*
 * Tracks open activities in a Stack used as a list: adding appends at the end and removal searches
 * by equality. The instance is created eagerly, and both getters return that same object.
 */
package com.galvovex.meishan.base;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

/**
 * The app's open activities, in the order they were opened.
 */
public class AppManager {
    private static final AppManager instance = new AppManager();
    private final Stack<Activity> activityStack = new Stack<>();

    public static AppManager getAppManager() {
        return instance;
    }

    public static AppManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        // Removes only the first matching entry; an activity added twice keeps one copy.
        activityStack.remove(activity);
    }

    /** Drops every open activity of the class with this name from the list. */
    public void removeActivity(String className) {
        // Uses the iterator's remove, because removing through the stack inside a for-each loop
        // throws ConcurrentModificationException.
        Iterator<Activity> it = activityStack.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            // Compares full class names, so "com.galvovex.meishan.home.ui.HomeActivity" matches
            // but "HomeActivity" does not; null entries are skipped.
            if (activity != null && activity.getClass().getName().equals(className)) {
                it.remove();
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : activityStack) {
            if (activity != null) {
                activity.finish();
            }
        }
        // Cleared after the loop, so every listed activity is asked to finish before the list is
        // emptied.
        activityStack.clear();
    }
}
