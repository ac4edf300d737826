/*
 * Models the common server reply as a string status code plus a message. success() turns that code
 * into true or false, and the relogin code also has a side effect.
 */
package com.galnelor.youmi.entity;

import android.text.TextUtils;

import com.hjq.base.eventbus.C;
import com.hjq.base.eventbus.Event;
import com.hjq.base.eventbus.EventBusUtil;

/**
 * 服务器响应基类
 */
public class BaseResponse {

    public static final String onSuccess = "000";

    public static final String onError = "111";

    //无效token，需要重新登录
    public static final String onTokenInvalid = "999";
    /**
     * 错误码 code 000 成功
     *        111 失败
     *        999 无效token，需要重新登录
     */
    public String code;

    public String msg;

    /**
     * Only "000" gives true. "111", null and unknown codes give false without any event. Each call
     * with "999" posts a new token event and then returns false.
     */
    public boolean success() {
        if (TextUtils.equals(onSuccess, code)) return true;
        if (TextUtils.equals(onError, code)) return false;
        // token 失效时发出重新登录事件
        if (TextUtils.equals(onTokenInvalid, code)) {
            EventBusUtil.sendEvent(new Event<>(C.EventCode.token_valid));
        }
        return false;
    }

}
