// Stand-in for the PictureSelector library's file helper (not served by any registry in the form
// the app calls): only the member this app calls.
package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

public class PictureFileUtils {

    /** Deletes the picker's cache folder for a media type (1 images, 2 videos, else audio). */
    public static void deleteCacheDirFile(Context context, int type) {
        String name = type == 1 ? "Pictures" : type == 2 ? "Movies" : "Music";
        File dir = context.getExternalFilesDir(name);
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
