/*
 * Ends each start request at once: onStartCommand stops the service for that startId and returns
 * START_NOT_STICKY, so the system does not restart it. Binding is refused by returning null.
 */
package com.galvovex.meishan.home.downTemplate;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by the home screen at start-up. This build keeps no page templates to download, so it
 * stops at once. Needs a service entry in the manifest.
 */
public class DownTemplateService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
