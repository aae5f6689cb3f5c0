/*
 * Computes an HMAC-SHA256 over the UTF-8 bytes of data, keyed by the UTF-8 bytes of key, and
 * renders the 32-byte result as 64 lower-case hex characters.
 */
package com.galvovex.meishan.security.sign;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs request parameters: HMAC-SHA256 of the data with the key, as lower-case hex.
 */
public class SignHelper {

    public static String sign(String key, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] digest = mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // b & 0xff gives 0–255, so a byte of -1 becomes "ff" and 5 becomes "05".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException("HmacSHA256 signing failed", e);
        }
    }
}
