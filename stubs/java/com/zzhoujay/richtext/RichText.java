// Stand-in for the zzhoujay RichText library (not served by any registry): only the members this app calls.
package com.zzhoujay.richtext;

import android.content.Context;

import java.io.File;

public class RichText {
    public static boolean debugMode = false;

    private static volatile File cacheDir;

    /** Uses (and creates) "richText" under the context's cache dir for cached images. */
    public static void initCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "richText");
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        cacheDir = dir;
    }

    /** The dir set by initCacheDir, or null before it. */
    public static File getCacheDir() {
        return cacheDir;
    }
}
