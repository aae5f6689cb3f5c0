/*
 * Answers whether the device has a connected network, and of what kind, from the active
 * NetworkInfo of the system ConnectivityManager. isNetworkConnected is the same check under a
 * second name.
 */
package com.galvovex.meishan.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's network connection, from ConnectivityManager.
 */
public class NetworkUtils {

    /** The kind of network the device is connected through. */
    public enum NetType {
        WIFI, MOBILE, OTHER, NONE
    }

    /**
     * Null when the service is missing or no network is active; both callers treat null as no
     * connection.
     */
    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        // An active network that is still connecting counts as unavailable.
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /** The type of the connected network, NONE when there is none. */
    public static NetType getNetType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return NetType.NONE;
        }
        // Any type other than Wi-Fi and mobile, such as Ethernet or Bluetooth tethering, is
        // reported as OTHER.
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetType.WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NetType.MOBILE;
            default:
                return NetType.OTHER;
        }
    }
}
