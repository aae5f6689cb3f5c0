/*
 * Resolves one theme-image folder under the app's files directory when the class is initialised,
 * and exposes its absolute path under four constant names. Loading the class needs the application
 * instance to exist already.
 */
package com.galvovex.meishan.common;

import com.galvovex.meishan.ReaderApplication;

import java.io.File;

/**
 * The folder where the app keeps the theme images it downloads (toolbar background, placeholder
 * images in their sizes). All four names point at the same folder, under the app's files folder,
 * which is created when this class is first used.
 */
public class AppPaths {
    public static final String DATA_DIR = themeImageDir();
    public static final String cacheDir = DATA_DIR;
    public static final String IMAGE_DIR = DATA_DIR;
    public static final String imageDir = DATA_DIR;

    private static String themeImageDir() {
        File dir = new File(ReaderApplication.getInstace().getFilesDir(), "theme_images");
        // mkdirs does nothing when the folder already exists, so repeated starts are harmless.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
