/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the digest as lowercase hex. If MD5 or UTF-8
 * is unavailable, it logs and returns an empty string instead of throwing.
 */
package com.cw.character.http.util;

import com.blankj.utilcode.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    /**
     * A successful call returns exactly 32 hex characters, two for each of the 16 digest bytes.
     */
    public static String md5Encode(String inputStr) {
        MessageDigest messageDigest ;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            LogUtils.e("md5Encode_md5", e);
            return "";
        }
        byte[] byteArray;
        try {
            byteArray = inputStr.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtils.e("md5Encode_bytes", e);
            return "";
        }
        byte[] md5Bytes = messageDigest.digest(byteArray);
        StringBuffer hexValue = new StringBuffer();
        messageDigest(md5Bytes, hexValue);
        return hexValue.toString();
    }

    private static void messageDigest(byte[] md5Bytes, StringBuffer hexValue) {
        for (int i = 0; i < md5Bytes.length; i++) {
            // Masking with 0xff turns a signed byte into 0 to 255, so byte -1 becomes 255 and
            // prints as "ff", not "ffffffff".
            int val = ((int) md5Bytes[i]) & 0xff;
            // Integer.toHexString drops leading zeros, so values below 16 get a "0" prefix. For
            // example, 10 becomes "0a", keeping every byte two characters wide.
            if (val < 16) {
                hexValue.append("0");
            }
            hexValue.append(Integer.toHexString(val));
        }
    }
}
