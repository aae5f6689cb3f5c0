/*
 * show picks the application context, then makes and shows a short toast. On the main thread this
 * happens at once; from any other thread it is posted to the main looper. showShort only forwards
 * to show.
 */
package com.galvovex.common.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts with the application context, shown on the main thread whatever thread asks.
 */
public class ToastUtil {
    /**
     * Created when the class loads, and always bound to the main looper whichever thread loads the
     * class.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(Context context, final String text) {
        if (context == null) {
            return;
        }
        // Falls back to the given context when getApplicationContext returns null.
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(app, text, Toast.LENGTH_SHORT).show();
        } else {
            // The posted toast appears later, after show has returned.
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(app, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void showShort(Context context, String text) {
        show(context, text);
    }
}
