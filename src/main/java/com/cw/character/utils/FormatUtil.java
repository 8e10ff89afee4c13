/*
 * Strips every character except CJK ideographs, ASCII letters, digits and dots from a URL's last
 * path segment.
 */
package com.cw.character.utils;

public class FormatUtil {

    public static String clean(String url){
        return url.substring(0,url.lastIndexOf("/")+1)+name(url.substring(url.lastIndexOf("/")+1));
    }

    public static String name(String name) {
        return name.replaceAll("[^\\u4e00-\\u9fa5.a-zA-Z0-9]", "");
    }

}
