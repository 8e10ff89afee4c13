package com.cw.character.utils;

import java.nio.charset.StandardCharsets;

public class ImageUtil {

    /**
     * Makes an image URL safe for Glide: spaces and non-ASCII characters (e.g. a Chinese file
     * name) are percent-encoded as UTF-8, everything else, existing %xx escapes included, is kept.
     * Null stays null.
     */
    public static String encode(String url) {
        if (url == null) return null;
        StringBuilder sb = new StringBuilder();
        for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
            int c = b & 0xff;
            if (c <= 0x20 || c >= 0x7f) {
                sb.append('%').append(Character.toUpperCase(Character.forDigit(c >> 4, 16)))
                        .append(Character.toUpperCase(Character.forDigit(c & 0xf, 16)));
            } else {
                sb.append((char) c);
            }
        }
        return sb.toString();
    }
}
