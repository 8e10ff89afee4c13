/*
 * Decoded QR payload with a type, an expiry time and JSON params. get converts params according to
 * whether the JSON is an object, an array or a primitive.
 */
package com.cw.character.entity;

import com.basis.net.oklib.wrapper.OkUtil;
import com.basis.utils.KToast;
import com.google.gson.JsonElement;

public class QREncodeEntity {

    private long qrType;
    private long expireTime;
    private JsonElement params;

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public JsonElement getParams() {
        return params;
    }

    public long getQrType() {
        return qrType;
    }

    public void setQrType(long qrType) {
        this.qrType = qrType;
    }


    /**
     * 按 params 的 JSON 类型解析为对象、列表或字符串
     */
    public <R, T> R get(Class<T> tClass) {
        try {
            // Null params, a JSON null or a null class all give null without any parsing.
            if (params == null || params.isJsonNull() || tClass == null) {
                return null;
            }
            if (params.isJsonObject()) {
                // A JSON object becomes one T through OkUtil.json2Obj and is returned as the
                // caller-inferred R.
                return OkUtil.json2Obj(params, tClass);
            }
            if (params.isJsonArray()) {
                // A JSON array becomes a list of T, so R must be a List type at the call site or
                // the caller's assignment throws ClassCastException.
                return (R) OkUtil.json2List(params, tClass);
            }
            if (params.isJsonPrimitive()) {
                // A primitive is returned as its string form and tClass is ignored; for example,
                // params 42 gives "42".
                return (R) params.getAsString();
            }
        } catch (Exception e) {
            // Any parse failure prints the trace, shows a toast, and falls through to return null.
            e.printStackTrace();
            KToast.show("数据解析异常");
        }
        return null;
    }
}
