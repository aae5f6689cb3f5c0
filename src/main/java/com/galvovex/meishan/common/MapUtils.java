/*
 * Null-tolerant lookups over maps of article fields: getString turns any present value to text and
 * getInt builds on it, so missing maps, missing keys and bad numbers fall back instead of
 * throwing.
 */
package com.galvovex.meishan.common;

import java.util.Map;

/**
 * Typed reads from the string maps that hold article fields.
 */
public class MapUtils {

    /** The value as a string, or null when the map or the key is missing. */
    public static String getString(Map<String, ?> map, String key) {
        if (map == null) {
            return null;
        }
        Object value = map.get(key);
        // Non-string values are turned to text, so an Integer 7 gives "7".
        return value == null ? null : String.valueOf(value);
    }

    /** The value as an int, or 0 when it is missing or not a whole number. */
    public static int getInt(Map<String, ?> map, String key) {
        String value = getString(map, key);
        if (value == null) {
            return 0;
        }
        try {
            // Trimmed first, so " 42 " reads as 42; "4.2", "abc" or an overflowing "3000000000"
            // throws and falls back to 0.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
