/*
 * Converts between a list position and a numeric label type.
 */
package com.cw.character.utils;

public class LableUtil {

    public static int posToType(int pos) {
        if (pos < 0 || pos > 4) {
            return 0;
        }
        // Positions 0–4 become types 1–5; e.g. position 2 gives type 3, which typeToPos maps back
        // to 2.
        return pos + 1;
    }

    public static int typeToPos(int type) {


        switch (type) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 2;
            case 4:
                return 4;
            case 5:
                return 3;
            case 0:
            default:
                return 0;
        }
    }
}
