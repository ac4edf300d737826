/*
 * Adds nothing to AppCompatDialog; both constructors pass the context, and optionally a theme
 * style, straight through.
 */
package com.hjq.base;

import android.content.Context;

import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatDialog;

/**
 * Dialog 基类
 */
public class BaseDialog extends AppCompatDialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }
}
