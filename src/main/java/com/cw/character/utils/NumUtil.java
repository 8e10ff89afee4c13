package com.cw.character.utils;

public class NumUtil {

    /**
     * Null-safe unboxing: null gives 0, any other number its int value.
     */
    public static int to(Number number) {
        return number == null ? 0 : number.intValue();
    }
}
