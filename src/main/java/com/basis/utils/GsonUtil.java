package com.basis.utils;

import com.blankj.utilcode.util.GsonUtils;

import java.util.List;

public class GsonUtil {

    /**
     * A JSON array as a list, e.g. "[1,2]" with Integer.class.
     */
    public static <T> List<T> json2List(String json, Class<T> clazz) {
        return GsonUtils.fromJson(json, GsonUtils.getListType(clazz));
    }
}
