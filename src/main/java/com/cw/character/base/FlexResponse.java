/*
 * Models one server reply: the status code, message, log id, an encode flag and the payload kept
 * as raw Gson JSON. Callers check isSuccess and then convert the payload with get or getList,
 * which choose an OkUtil conversion by the JSON shape. On a parse error either method prints the
 * stack trace, shows a toast and returns null.
 */
package com.cw.character.base;

import com.basis.net.oklib.wrapper.OkUtil;
import com.basis.utils.KToast;
import com.google.gson.JsonElement;

import java.io.Serializable;
import java.util.List;

/**
 * @des 请求响应对象
 */
public class FlexResponse implements Serializable {


    private JsonElement data;
    /**
     * 200 success
     */
    private int code;
    private String msg;
    /**
     * 日志ID
     */
    private String logId;
    /**
     * data是否加密
     */
    private boolean encode;

    public JsonElement getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getLogId() {
        return logId;
    }

    public boolean isEncode() {
        return encode;
    }

    public boolean isSuccess() {
        // Success means the code is exactly 200; any other value counts as failure, including the
        // default 0 left when the field is absent.
        return code == 200;
    }

    /**
     * 将当前 JsonElement 转换为对象、列表或字符串
     * 如果转换过程中出现异常，返回 null，同时进行异常打印
     *
     * @param clazz 用于解析的类的类别
     * @param <R>   返回的数据类型
     * @param <T>   对应的用于解析的类的类别
     * @return R
     */
    public <R, T> R get(Class<T> clazz) {
        try {
            R result = null;
            // A null payload, a JSON null or a null class gives null without a toast.
            if (data != null && !data.isJsonNull() && clazz != null) { //. 数据非空
                if (data.isJsonObject()) {
                    result = OkUtil.json2Obj(data, clazz);
                } else if (data.isJsonArray()) {
                    result = (R) OkUtil.json2List(data, clazz);
                } else if (data.isJsonPrimitive()) {
                    // A primitive returns its string form at once, so a payload of 5 yields "5";
                    // the cast to R is unchecked, so a caller that expects another type fails at
                    // its own assignment, outside this try.
                    return (R)(data.getAsString());
                }
            }

            return result;
        }catch (Exception e){
            e.printStackTrace();
            KToast.show("数据解析异常");

            return null;
        }
    }

    /**
     * 将当前 JsonElement 转换为对应的列表
     * 如果转换过程中出现异常，返回 null，同时进行异常打印
     *
     * @param clazz 用于对JsonArray解析的类的类别
     * @return 列表
     */
    public List getList(Class clazz) {
        try {
            List result = null;
            if (data != null && !data.isJsonNull() && clazz != null) { //. 数据和类型均非空
                // Only arrays are converted; an object or primitive payload yields null without a
                // toast.
                if (data.isJsonArray()) {
                    result = OkUtil.json2List(data, clazz);
                }
            }

            return result;
        }catch (Exception e){
            e.printStackTrace();
            KToast.show("数据解析异常");

            return null;
        }
    }

}
