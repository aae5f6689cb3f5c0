/*
 * Prepares a user name for display: null becomes empty, spaces at the ends are removed, and a name
 * shaped like a mobile number is masked.
 */
package com.galvovex.meishan.util;

/**
 * User names as shown to other users.
 */
public class NameFormatUtils {

    /**
     * The name, with the middle four digits hidden when it is a mobile number (11 digits starting
     * with 1), as in "138****5678"; "" for no name.
     */
    public static String formatUserName(String name) {
        if (name == null) {
            return "";
        }
        String trimmed = name.trim();
        if (trimmed.matches("1\\d{10}")) {
            // Example: " 15900001111 " trims to 15900001111, keeps chars 0-2 and 7-10, and gives
            // 159****1111.
            return trimmed.substring(0, 3) + "****" + trimmed.substring(7);
        }
        return trimmed;
    }
}
