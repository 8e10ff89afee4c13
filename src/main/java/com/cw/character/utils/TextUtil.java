/*
 * Null-tolerant string helpers: null and "" both count as empty, and null becomes 0, "" or the
 * caller's default instead of throwing.
 */
package com.cw.character.utils;

import android.widget.TextView;

public class TextUtil {

    public static boolean empty(String str) {
        if (str == null || str.length() == 0) {
            return true;
        }
        return false;
    }
    /**
     * Returns def for null or "", so a whitespace-only string is still returned as-is.
     */
    public static String emptyor(String str, String def) {
        if (str == null || str.length() == 0) {
            return def;
        }
        return str;
    }

    public static int size(String str) {
        if (str == null) {
            return 0;
        }
        return str.length();
    }
    public static String trim(String str) {
        if (str == null) {
            return "";
        }
        return str.trim();
    }
    public static void setText(TextView tVModel, String Text) {
        if (Text == null) {
            Text = "";
        }
        tVModel.setText(Text);

    }
    //if is null or empty string. will not setText
    public static void setIfnotnull(TextView view, String str) {
        // Leaves the view's current text untouched when str is null or empty, unlike setText,
        // which clears it.
        if (!empty(str)) {
            view.setText(str);
        }
    }

}
