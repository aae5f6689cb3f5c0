/*
 * Two halves joined by an alarm: schedule builds a broadcast intent to this receiver carrying the
 * reminder's id and title and hands it to AlarmManager; when it fires, onReceive makes sure the
 * channel exists and posts a notification with that title that opens the app's launch screen. The
 * reminder id serves as the pending intents' request code and as the notification id, so each
 * reminder has its own alarm and notification.
 */
package com.galvovex.meishan.common.reminder;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.galvovex.meishan.R;

/**
 * Shows a reminder as a notification at its time: schedule() sets an alarm that this receiver
 * answers. Needs a receiver entry in the manifest.
 */
public class ReminderNotifier extends BroadcastReceiver {
    private static final String CHANNEL = "reminders";
    private static final String EXTRA_ID = "reminder_id";
    private static final String EXTRA_TITLE = "reminder_title";

    /** Sets (or replaces) the alarm of one reminder; a reminder whose time has passed is skipped. */
    public static void schedule(Context context, ReminderBean reminder) {
        // A reminder due now or earlier is skipped, so a stored past reminder rescheduled at
        // start-up does not fire at once.
        if (reminder == null || reminder.time <= System.currentTimeMillis()) {
            return;
        }
        Intent intent = new Intent(context, ReminderNotifier.class);
        intent.putExtra(EXTRA_ID, reminder.id);
        intent.putExtra(EXTRA_TITLE, reminder.title);
        // With request code id and FLAG_UPDATE_CURRENT, scheduling the same id again reuses the
        // pending intent with the new extras and set replaces its earlier alarm, while distinct
        // ids give distinct alarms; newer Android requires these intents to declare mutability,
        // hence FLAG_IMMUTABLE.
        PendingIntent pending = PendingIntent.getBroadcast(context, reminder.id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // set is not an exact alarm, so the system may deliver it somewhat late; RTC_WAKEUP uses
        // wall-clock time and wakes the device.
        alarms.set(AlarmManager.RTC_WAKEUP, reminder.time, pending);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist from Android O on; creating an existing channel again only updates
            // it, so repeating this on every receive is allowed.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // A missing extra gives 0, so such a broadcast uses notification id 0.
        int id = intent.getIntExtra(EXTRA_ID, 0);
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(intent.getStringExtra(EXTRA_TITLE))
                .setAutoCancel(true);
        // Without a launch intent the notification still shows but opens nothing on tap.
        if (open != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, id, open,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        // Posting with the same id replaces an earlier notification of that reminder.
        manager.notify(id, builder.build());
    }
}
