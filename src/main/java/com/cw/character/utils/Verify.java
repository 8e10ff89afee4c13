/*
 * Validation helpers for text and EditText fields. They check name, phone and code lengths, a
 * password rule and regex probes for digits and letters, and some checks show a toast naming the
 * field when they fail. The EditText overloads read the field's current text and delegate to the
 * String versions. The return senses differ: phone, code and password return true when the value
 * is valid, while limit and empty return true when it is rejected.
 */
package com.cw.character.utils;

import android.text.TextUtils;
import android.widget.EditText;

import com.basis.utils.KToast;

public class Verify {
    private static String  CONTAIN_LETTER_REGEX=".*[a-zA-Z].*";
    private static String  CONTAIN_LETTER_REGEX_lower=".*[a-z].*";
    private static String  CONTAIN_LETTER_REGEX_upper=".*[A-Z].*";

    private static String  CONTAIN_DIGIT_REGEX=".*[0-9].*";

    private static String  LETTER_REGEX="[a-zA-Z]+";

    public static boolean name(String name) {
        return !(name==null||name.length()<=0);
    }

    public static boolean phone(String value){
        // Only the length is checked, so any 11 characters pass, digits or not.
        return !(value==null||value.length() != 11);
    }
    public static boolean code(String value){
        return !(value==null||value.length() != 6);
    }
    public static boolean password(String value) {
        // The value must be 8 to 16 characters and hold a digit plus one lowercase and one
        // uppercase ASCII letter. "Abcdefg1" passes and "abcdefg1" fails. When len is true, the ||
        // short-circuits, so hasDigit is never reached with null.
        boolean len=value==null||value.length() < 8||value.length()>16;
        boolean invalid=len||!(hasDigit(value)&&hasUpperLowerCaseLetter(value));
        return !invalid;
    }

    public static boolean phone(EditText editText) {
        return phone(editText.getText().toString());
    }

    public static boolean code(EditText editText) {
        return code(editText.getText().toString());
    }
    public static boolean password(EditText editText) {
        return password(editText.getText().toString());
    }

    /**
     * Returns true after showing a toast when the value is empty or longer than count as measured
     * by TextUtil.size. A return of false means the value is acceptable.
     */
    public static boolean limit(String value, int count, String name) {
        if (TextUtils.isEmpty(value)) {
            KToast.show(name + "不能为空");
            return true;
        } else {

            if (TextUtil.size(value) > count) {
                KToast.show(name + "长度不能超过 " + count);
                return true;
            }
        }
        return false;
    }

    public static boolean empty(String value,String name){
        if (TextUtils.isEmpty(value)) {
            KToast.show(name + "不能为空");
            return true;
        } else {

            return false;
        }
    }
    public static boolean empty(String value){
        return TextUtils.isEmpty(value);
    }

    public static boolean empty(EditText view) {
        return TextUtils.isEmpty(view.getText().toString());
    }
    public static boolean empty(EditText view,String name){
        return empty(view.getText().toString(), name);
    }


    public static boolean hasDigit(String content) {
        boolean flag = false;
        // String.matches must match the whole string, so the class is wrapped in .* to find a
        // digit anywhere. Because . excludes line terminators, a value containing a newline does
        // not match.
        if (content.matches(CONTAIN_DIGIT_REGEX)) {
            flag = true;
        }
        return flag;
    }
    public static boolean hasUpperLowerCaseLetter(String content) {
        boolean flag = false;
        if (content.matches(CONTAIN_LETTER_REGEX_lower)&&content.matches(CONTAIN_LETTER_REGEX_upper)) {
            flag = true;
        }
        return flag;
    }
    public static boolean hasLetter(String content) {
        boolean flag = false;
        if (content.matches(CONTAIN_LETTER_REGEX)) {
            flag = true;
        }
        return flag;
    }
    public static boolean onlyLetter(String content) {
        boolean flag = false;
        // The whole string must be one or more ASCII letters, so the empty string and any string
        // with a digit or space fail.
        if (content.matches(LETTER_REGEX)) {
            flag = true;
        }
        return flag;
    }
}
