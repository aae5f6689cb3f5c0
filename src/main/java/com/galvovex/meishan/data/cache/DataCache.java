/*
 * Keeps values for screens in one map that lives as long as the process, reached through a single
 * eagerly built instance. The put methods write to it, the get methods read from it, and clearAll
 * empties it for every caller at once.
 */
package com.galvovex.meishan.data.cache;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Values shared by the screens for the life of the process (not written to disk).
 */
public class DataCache {
    private static final DataCache instance = new DataCache();
    private final ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<>();

    public static DataCache getInstance() {
        return instance;
    }

    public void putString(String key, String value) {
        putObject(key, value);
    }

    /** The value under key when it is a String, else null. */
    public String getString(String key) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : null;
    }

    /** A null value removes the key. */
    public void putObject(String key, Object value) {
        // ConcurrentHashMap rejects null values, so a null value becomes a removal instead of
        // being passed to put.
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    public Object getObject(String key) {
        return values.get(key);
    }

    public static void clearAll() {
        instance.values.clear();
    }
}
