/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the 16-byte digest as hex text.
 */
package com.ixlelia.radio.util.securityutil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
    /**
     * MD5 加密，返回 32 位小写
     */
    public static String encryptionToMD5(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns each signed byte into 0 to 255, so -1 prints as "ff" and
                // 10 as "0a", giving two characters per byte.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
