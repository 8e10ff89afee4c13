/*
 * List helpers that accept null, treating a null list as empty and an out-of-range index as a
 * missing element.
 */
package com.cw.character.utils;

import java.util.List;

public class ListUtils {


    public static <T> T get(List<T> ts, int index) {
        if (ts == null) {
            return null;
        }
        if (index < 0) {
            return null;
        }
        // An index equal to or past the size returns null, e.g. size 3 with index 3; a null result
        // can also be a stored null element.
        if (ts.size() < index + 1) {
            return null;
        }

        return ts.get(index);
    }


    public static int size(List list) {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    public static boolean empty(List list) {

        if (list == null) {
            return true;
        }
        return list.size() == 0;
    }

    public static boolean noEmpty(List list) {
        if (list == null) {
            return false;
        }
        return list.size() != 0;
    }


}
