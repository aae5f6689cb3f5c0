/*
 * Keeps one process-wide broadcast receiver for connectivity changes and writes whether the active
 * network is Wi-Fi into the application object's isWiFi flag. register and unregister share the
 * static receiver, so repeated register calls add no second receiver and unregister does nothing
 * until register has run.
 */
package com.galvovex.meishan.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galvovex.meishan.ThemeData;

/**
 * Follows the network's state and keeps ThemeData.isWiFi up to date.
 */
public class NetStateReceiver extends BroadcastReceiver {
    private static NetStateReceiver receiver;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // The write is skipped when the application is not a ThemeData; no active network counts
        // as not Wi-Fi.
        if (context.getApplicationContext() instanceof ThemeData) {
            ((ThemeData) context.getApplicationContext()).isWiFi = info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
        }
    }

    public static void register(Context context) {
        if (receiver == null) {
            receiver = new NetStateReceiver();
            context.getApplicationContext().registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public static void unregister(Context context) {
        if (receiver != null) {
            context.getApplicationContext().unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
