/*
 * Passes the Activity to StringDialogCallback and adds nothing; subclasses implement the remaining
 * callbacks.
 */
package com.galnelor.youmi.network.api.callback;

import android.app.Activity;

import com.galnelor.youmi.module.http.callback.StringDialogCallback;

/**
 * 接口请求回调：请求期间显示加载对话框，结果在 onSuccess / onError
 */
public abstract class ApiCallback extends StringDialogCallback {

    public ApiCallback(Activity activity) {
        super(activity);
    }
}
