/*
 * A store of column-list JSON for the whole process, keyed by parent column id; a later put for
 * the same id replaces the earlier entry.
 */
package com.galvovex.meishan.columns.cache;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The column lists of this process, as the backend's JSON, by parent column id.
 */
public class ColumnDataCache {
    /**
     * A ConcurrentHashMap, so request threads can put and get without locking; it rejects null
     * keys and values.
     */
    private static final ConcurrentHashMap<String, String> columns = new ConcurrentHashMap<>();

    public static void put(String parentColumnId, String json) {
        columns.put(parentColumnId, json);
    }

    /** The stored JSON, or null. */
    public static String get(String parentColumnId) {
        return columns.get(parentColumnId);
    }

    public static void clear() {
        columns.clear();
    }
}
