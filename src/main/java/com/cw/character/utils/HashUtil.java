/*
 * Produces lowercase hexadecimal MD5 digests of a string or of a file's contents. Both routes feed
 * bytes into a fresh MessageDigest and pass the 16-byte result to the shared hex encoder, giving a
 * 32-character string. Either route returns null when MD5 cannot be obtained, and the file route
 * also returns null if opening or reading the file fails.
 */
package com.cw.character.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtil {


    private static final char[]
            HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    private static String convertToHexString(byte[] data) {
        StringBuilder buf = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // Masking with 0xf0 before the unsigned shift keeps the index in 0..15 even for
            // negative bytes; e.g. byte 0xAB (-85) gives 'a' here and 'b' from the low nibble
            // below.
            buf.append(HEX_DIGITS[(b & 0xf0) >>> 4]);
            buf.append(HEX_DIGITS[b & 0x0f]);
        }
        return buf.toString();
    }

    public static String getMD5String(String data) {
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
        messageDigest.update(data.getBytes());
        return convertToHexString(messageDigest.digest());
    }

    public static String getMD5String(File file) {
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }

        InputStream inputStream = null;
        byte[] bytes;


        byte[] buffer = new byte[1024];
        int len;
        try {
            inputStream = new FileInputStream(file);
            // Reads 1024-byte chunks until read returns -1 at end of stream; only the first len
            // bytes of each chunk are hashed.
            while ((len = inputStream.read(buffer)) > 0) {
                messageDigest.update(buffer, 0, len);
            }
            bytes =  messageDigest.digest();
            return convertToHexString(bytes);
        } catch (Exception e) {
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

}
