package com.basis.utils;

public class TextFormat {

    /**
     * Text longer than 10 characters is cut to 10 plus "...".
     */
    public static String clip(String text) {
        return clip(text, 10);
    }

    /**
     * Text longer than max characters is cut to max plus "..."; null gives "".
     */
    public static String clip(String text, int max) {
        if (text == null) {
            return "";
        }
        return text.length() > max ? text.substring(0, max) + "..." : text;
    }

    /**
     * A score of up to two digits; beyond that "99+" (or "-99+").
     */
    public static String hundred(int score) {
        return cap(score, 99);
    }

    /**
     * A score of up to three digits; beyond that "999+" (or "-999+").
     */
    public static String thousand(int score) {
        return cap(score, 999);
    }

    /**
     * As thousand, with a "+" in front of positive scores.
     */
    public static String thousand_add(int score) {
        return (score > 0 ? "+" : "") + thousand(score);
    }

    private static String cap(int score, int max) {
        return Math.abs(score) > max ? (score < 0 ? "-" : "") + max + "+" : String.valueOf(score);
    }
}
