/*
 * Reads the running-task list from ActivityManager to name the front activity, returning an empty
 * string instead of null at every step that can come up empty.
 */
package com.galvovex.meishan.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 * Facts about the app's running state.
 */
public class AppUtils {

    /** Class name of the activity on top of the app's front task, or "" when none is known. */
    public static String getTopActivityName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return "";
        }
        // Asks only for the most recent task; since Android 5.0 the list holds just the caller's
        // own tasks.
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            return "";
        }
        ComponentName top = tasks.get(0).topActivity;
        return top == null ? "" : top.getClassName();
    }
}
