package com.cw.character.utils;

import java.lang.reflect.Type;

/**
 * Project Gson facade; delegates to utilcode's GsonUtils so both share one Gson setup.
 */
public class GsonUtils {

    public static String toJson(Object object) {
        return com.blankj.utilcode.util.GsonUtils.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return com.blankj.utilcode.util.GsonUtils.fromJson(json, type);
    }

    public static <T> T fromJson(String json, Type type) {
        return com.blankj.utilcode.util.GsonUtils.fromJson(json, type);
    }

    public static Type getArrayType(Type type) {
        return com.blankj.utilcode.util.GsonUtils.getArrayType(type);
    }
}
