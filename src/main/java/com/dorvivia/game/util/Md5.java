/*
 * Hashes UTF-8 text with MD5 and returns 32 lowercase hex digits. Any failure is printed and
 * yields an empty string.
 */
package com.dorvivia.game.util;

import java.security.MessageDigest;

public class Md5 {

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xFF turns a negative byte into its unsigned value, so -1 prints as
                // "ff".
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
