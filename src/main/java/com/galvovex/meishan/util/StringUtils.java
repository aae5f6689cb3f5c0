/*
 * Small string helpers: null-tolerant empty and blank checks, a digits-only test, HTML-to-text for
 * server titles, an MD5 hex digest and random alphanumeric strings. The only shared state is the
 * SecureRandom and its character pool.
 */
package com.galvovex.meishan.util;

import android.content.Context;
import android.text.Html;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class StringUtils {
    /**
     * 62 characters; each drawn character is picked uniformly from them.
     */
    private static final String RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isBlank(String s) {
        // Blank means null, empty, or only characters that trim removes (code points up to the
        // space character).
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }

    /** True for a non-empty string of the digits 0-9 only. */
    public static boolean isNumeric(String s) {
        if (isEmpty(s)) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Only ASCII digits count, so signs, decimal points and full-width digits give false.
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }

    /** A title from the server as plain text: markup and entities resolved, ends trimmed; "" for null. */
    public static String formatText(String text, Context context) {
        if (text == null) {
            return "";
        }
        // For "<p>Tea &amp; cake</p>", fromHtml gives the text Tea & cake with paragraph line
        // breaks, and trim removes those breaks.
        return Html.fromHtml(text).toString().trim();
    }

    /** The MD5 digest of the UTF-8 bytes, as 32 lower-case hex digits. */
    public static String md5(String s) {
        try {
            // s must not be null, since getBytes is called on it directly.
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(32);
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0-255, so byte -1 prints as ff rather than a
                // sign-extended value.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5, so this is not expected in practice.
            throw new IllegalStateException("MD5 is not available", e);
        }
    }

    /** length random letters and digits. */
    public static String randomString(int length) {
        // A negative length throws from the StringBuilder constructor; 0 gives an empty string.
        StringBuilder text = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            text.append(RANDOM_CHARS.charAt(RANDOM.nextInt(RANDOM_CHARS.length())));
        }
        return text.toString();
    }
}
