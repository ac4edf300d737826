/*
 * Routes every toast through ToastUtils, accepting plain text, a string resource id or any object.
 */
package com.galnelor.youmi.module.action;

import androidx.annotation.StringRes;

import com.hjq.toast.ToastUtils;

/**
 * 吐司意图
 */
public interface ToastAction {

    default void toast(CharSequence text) {
        ToastUtils.show(text);
    }

    /**
     * An int argument picks this overload over the Object one, so toast(id) shows the resource
     * text rather than the number.
     */
    default void toast(@StringRes int id) {
        ToastUtils.show(id);
    }

    default void toast(Object object) {
        ToastUtils.show(object);
    }
}
