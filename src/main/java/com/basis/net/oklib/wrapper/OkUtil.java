package com.basis.net.oklib.wrapper;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonElement;

import java.util.List;

public class OkUtil {

    /**
     * A JSON object as an instance of clazz; the result type is the caller's.
     */
    @SuppressWarnings("unchecked")
    public static <R> R json2Obj(JsonElement json, Class<?> clazz) {
        return (R) GsonUtils.getGson().fromJson(json, clazz);
    }

    /**
     * A JSON array as a list of clazz.
     */
    public static <T> List<T> json2List(JsonElement json, Class<T> clazz) {
        return GsonUtils.getGson().fromJson(json, GsonUtils.getListType(clazz));
    }
}
