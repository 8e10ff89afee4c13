/*
 * Hashes a string for sending: its UTF-8 bytes go through SHA-256 and each of the 32 digest bytes
 * becomes two hex digits, giving 64 characters.
 */
package com.cw.character.http.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class NetUtil {

    /**
     * 密码摘要：SHA-256，小写十六进制
     */
    public static String sha(String input) {
        try {
            byte[] bytes = MessageDigest.getInstance("SHA-256").digest(input.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                // %02x keeps leading zeros, so byte 0x0a gives "0a"; a negative byte such as -1
                // prints as "ff".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this is not expected; it is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
