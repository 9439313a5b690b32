/*
 * Static helpers for AES in CBC mode with PKCS5 padding, converting between UTF-8 strings, raw
 * bytes and uppercase hex. init stores a key and IV that the string-only overloads read, so it
 * must be called before them; the byte overloads take their own key and IV. Keys and IVs are
 * normalized to 16 characters, and most failures are printed and reported by returning null.
 */
package com.dorvivia.game.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AES {

    private static final String CipherMode = "AES/CBC/PKCS5Padding";

    private static String sPassword = "";
    private static String sIv = "";

    /**
     * Each byte is masked to 0..255 and written as two hex digits. For example, byte -1 becomes
     * "FF", and byte 10 becomes "0A" after the single-digit zero pad and the final uppercase.
     */
    public static String byte2hex(byte[] bytes) {
        StringBuffer buffer = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            String str = Integer.toHexString(bytes[i] & 0xFF);
            if (str.length() == 1) {
                buffer.append("0");
            }
            buffer.append(str);
        }
        return buffer.toString().toUpperCase();
    }

    /**
     * Right-pads with '0' characters or truncates to exactly 16 characters, so "abc" becomes
     * "abc0000000000000". The result is 16 bytes only when those characters are ASCII, because
     * each one is encoded in UTF-8.
     */
    private static IvParameterSpec createIV(String iv) {
        if (iv == null) {
            iv = "";
        }
        StringBuffer sb = new StringBuffer(16);
        sb.append(iv);
        while (sb.length() < 16) {
            sb.append("0");
        }
        if (sb.length() > 16) {
            sb.setLength(16);
        }
        byte[] ivBytes = null;
        try {
            ivBytes = sb.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return new IvParameterSpec(ivBytes);
    }

    /**
     * Applies the same 16-character normalization as createIV, giving an AES-128 key when the
     * characters are ASCII.
     */
    private static SecretKeySpec createKey(String key) {
        if (key == null) {
            key = "";
        }
        StringBuffer sb = new StringBuffer(16);
        sb.append(key);
        while (sb.length() < 16) {
            sb.append("0");
        }
        if (sb.length() > 16) {
            sb.setLength(16);
        }
        byte[] keyBytes = null;
        try {
            keyBytes = sb.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return new SecretKeySpec(keyBytes, "AES");
    }

    public static String decrypt(String str) {
        byte[] sourceBytes;
        try {
            sourceBytes = hex2byte(str);
        } catch (Exception e) {
            e.printStackTrace();
            // Malformed hex, such as a non-hex digit, reaches the caller as a NullPointerException
            // rather than a null return.
            throw new NullPointerException();
        }
        byte[] decryptedBytes = decrypt(sourceBytes, sPassword, createIV(sIv).getIV());
        if (decryptedBytes != null) {
            try {
                return new String(decryptedBytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Returns null instead of throwing when decryption fails, for example on a wrong key or
     * invalid padding.
     */
    public static byte[] decrypt(byte[] sourceBytes, String key, byte[] iv) {
        byte[] decryptedData = null;
        try {
            SecretKeySpec keySpec = createKey(key);
            Cipher cipher = Cipher.getInstance(CipherMode);
            cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(iv));
            decryptedData = cipher.doFinal(sourceBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decryptedData;
    }

    public static byte[] encrypt(String str) {
        byte[] sourceBytes = null;
        try {
            sourceBytes = str.getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Here the IV is passed as a string and normalized by createIV, whereas the byte decrypt
        // overload uses its IV bytes exactly as given.
        return encrypt(sourceBytes, sPassword, sIv);
    }

    public static byte[] encrypt(byte[] sourceBytes, String key, String iv) {
        byte[] encryptedData = null;
        try {
            SecretKeySpec keySpec = createKey(key);
            Cipher cipher = Cipher.getInstance(CipherMode);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, createIV(iv));
            encryptedData = cipher.doFinal(sourceBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptedData;
    }

    public static String encryptToString(String str) {
        byte[] sourceBytes = null;
        try {
            sourceBytes = str.getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return byte2hex(encrypt(sourceBytes, sPassword, sIv));
    }

    public static String hex2base64(String src) {
        // Android's DEFAULT flag wraps the Base64 output in lines and ends it with a newline.
        return Base64.encodeToString(hex2byte(src), Base64.DEFAULT);
    }

    /**
     * Reads two hex digits per output byte, without regard to case. An odd trailing digit is
     * dropped, so "0aF" gives the single byte 0x0A. A null input or one shorter than two
     * characters gives an empty array.
     */
    private static byte[] hex2byte(String src) {
        if ((src == null) || (src.length() < 2)) {
            return new byte[0];
        }
        src = src.toLowerCase();
        int length = src.length() / 2;
        byte[] result = new byte[length];
        int j = 0;
        while (j < length) {
            int k = j * 2;
            result[j] = ((byte)(Integer.parseInt(src.substring(k, k + 2), 16) & 0xFF));
            j += 1;
        }
        return result;
    }

    public static void init(String password, String iv) {
        sIv = iv;
        sPassword = password;
    }

}
