/*
 * Both methods take the application context from ReaderApplication and do nothing when there is no
 * application instance yet. Clearing the memory cache happens at once on the main thread, or is
 * posted there from any other thread. Clearing the disk cache always runs on a new named thread,
 * so clearDisk returns before the cache is empty.
 */
package com.galvovex.common.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.galvovex.meishan.ReaderApplication;

/**
 * Empties the image cache of the app: Glide's memory cache and its disk cache.
 */
public class CacheUtil {

    private static Context appContext() {
        ReaderApplication app = ReaderApplication.getInstace();
        // Null when ReaderApplication has no instance, and both callers then return without
        // clearing anything.
        return app == null ? null : app.getApplicationContext();
    }

    /** Glide clears its memory cache on the main thread only, so other threads post the call. */
    public static void clearMemory() {
        final Context context = appContext();
        if (context == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(context).clearMemory();
        } else {
            // Off the main thread the clear is posted, so the memory cache is emptied later, not
            // before clearMemory returns.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Glide.get(context).clearMemory();
                }
            });
        }
    }

    /** Glide clears its disk cache off the main thread only, so this runs on a thread of its own. */
    public static void clearDisk() {
        final Context context = appContext();
        if (context == null) {
            return;
        }
        // A new thread is started on every call; two quick calls run two clears side by side.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }, "CacheUtil-clearDisk").start();
    }
}
