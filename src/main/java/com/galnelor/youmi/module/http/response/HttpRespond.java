/*
 * Reads fields from the server's top-level JSON object with fastjson. onSuccess compares the
 * "code" field with "000", and the other methods pull one typed value by key. Empty input gives
 * null, false or 0 instead of an error.
 */
package com.galnelor.youmi.module.http.response;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 服务器响应的解析：{"code":"000","msg":...,"result":...}
 */
public final class HttpRespond {

    /** 成功的响应码 */
    private static final String CODE_SUCCESS = "000";

    private HttpRespond() {
    }

    /**
     * 响应码为 "000" 时为成功；不是 JSON 对象的响应不算成功
     */
    public static boolean onSuccess(String body) {
        // Malformed or non-object bodies make fastjson throw, and that is turned into false. For
        // example, "[1]" or "<html>" returns false, and an empty body returns false through the
        // null code.
        try {
            return CODE_SUCCESS.equals(getJsonString(body, "code"));
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * 取出 key 的值的文本；值为对象或数组时为其 JSON 文本。json 为空或没有该键时为 null
     */
    public static String getJsonString(String json, String key) {
        JSONObject object = parse(json);
        // Unlike onSuccess, malformed JSON here throws instead of returning null.
        return object == null ? null : object.getString(key);
    }

    public static boolean getJsonBoolean(String json, String key) {
        JSONObject object = parse(json);
        // A missing key gives false, the same as a stored false.
        return object != null && object.getBooleanValue(key);
    }

    public static int getJsonInt(String json, String key) {
        JSONObject object = parse(json);
        // A missing key and a stored 0 both give 0, so callers cannot tell them apart.
        return object == null ? 0 : object.getIntValue(key);
    }

    private static JSONObject parse(String json) {
        // Empty or null text skips parsing and yields null.
        return TextUtils.isEmpty(json) ? null : JSON.parseObject(json);
    }
}
