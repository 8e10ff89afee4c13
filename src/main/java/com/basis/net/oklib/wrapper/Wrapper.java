package com.basis.net.oklib.wrapper;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

/**
 * The server envelope {code, msg, data, logId, encode}; code 200 is success.
 */
public class Wrapper {
    int code;
    String msg;
    JsonElement data;
    String logId;
    boolean encode;

    public boolean ok() {
        return code == 200;
    }

    public String getMessage() {
        return msg;
    }

    /**
     * The raw data, JsonNull when absent (a number 1 prints as "1").
     */
    public JsonElement getBody() {
        return data == null ? JsonNull.INSTANCE : data;
    }

    /**
     * The data object as an instance of clazz; null when there is no object.
     */
    public <T> T get(Class<T> clazz) {
        return data != null && data.isJsonObject() ? OkUtil.json2Obj(data, clazz) : null;
    }
}
