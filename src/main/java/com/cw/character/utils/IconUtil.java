/*
 * Picks image URLs for avatars, groups, comments and classes on a fixed image host, either from an
 * index or at random. Each family's file name is a base number plus an offset below that family's
 * size constant.
 */
package com.cw.character.utils;

import java.util.Random;

public class IconUtil {


    public static final int comment_size = 35;

    public static final int group_size = 4;

    public static final int head_size = 24;

    public static final int clazz_size = 5;

    public static String head(int index) {
        // The offset wraps the index, e.g. index 30 gives 30 % 24 = 6 and file 7007; a negative
        // index gives a negative remainder, so -1 yields 7000.
        int in = index % head_size;
        return "https://sysicon.oss-cn-chengdu.aliyuncs.com/HeaderImage/" + (7001 + in) + ".png";
    }

    public static String head() {
        // nextInt(head_size) draws uniformly from 0 to 23, so the file is one of 7001 to 7024.
        int in = new Random().nextInt(head_size);
        return "https://sysicon.oss-cn-chengdu.aliyuncs.com/HeaderImage/" + (7001 + in) + ".png";
    }

    public static String group(int index) {
        int in = index % group_size;
        return "https://sysicon.oss-cn-chengdu.aliyuncs.com/HeaderImage/" + (8000 + in) + ".png";
    }

    public static String group() {
        int in = new Random().nextInt(group_size);
        return "https://sysicon.oss-cn-chengdu.aliyuncs.com/HeaderImage/" + (8000 + in) + ".png";
    }


    public static String comment() {
        int in = new Random().nextInt(comment_size);
        return "https://sysicon.oss-cn-chengdu.aliyuncs.com/comment/" + (4026 + in) + ".png";
    }

    public static String comment(int index) {
        int in = index % comment_size;
        return "https://sysicon.oss-cn-chengdu.aliyuncs.com/comment/" + (4026 + in) + ".png";
    }

    public static String clazz() {
        int in = new Random().nextInt(clazz_size);
        return "https://sysicon.oss-cn-chengdu.aliyuncs.com/classIcon/" + (9000 + in) + ".png";
    }


}
