/*
 * Holds one app-link URI in a static field shared by the whole process; every access is
 * synchronized on the class, and the value is never null.
 */
package com.galvovex.meishan.util;

/**
 * The app link (scheme URI) the app was opened with, kept until the home screen has handled it.
 */
public class SchemeUtils {
    private static String schemeUri = "";

    /** The kept URI, or "" when there is none. */
    public static synchronized String getSchemeUri() {
        return schemeUri;
    }

    /** Keeps the URI of an incoming app link, for the home screen to open. */
    public static synchronized void setSchemeUri(String uri) {
        // Null is stored as an empty string, so getSchemeUri callers need no null check.
        schemeUri = uri == null ? "" : uri;
    }

    public static synchronized void clear() {
        schemeUri = "";
    }
}
