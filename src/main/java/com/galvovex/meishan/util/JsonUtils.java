/*
 * Turns any object into JSON text through one shared Gson instance with default settings.
 */
package com.galvovex.meishan.util;

import com.google.gson.Gson;

/**
 * Objects as JSON text, with Gson.
 */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
