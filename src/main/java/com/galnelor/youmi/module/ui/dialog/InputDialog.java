/*
 * Builds and shows a titled dialog with a text field and cancel and confirm buttons. The Builder
 * gathers texts and a listener, and show() creates a new BaseDialog each time. Cancel only closes
 * the dialog. Confirm closes it and then hands the typed text to the listener.
 */
package com.galnelor.youmi.module.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galnelor.youmi.R;
import com.hjq.base.BaseDialog;

/**
 * 输入对话框：标题、输入框、取消与确定；确定时关闭对话框并回调输入的文字
 */
public final class InputDialog {

    /**
     * Texts are applied when show() runs, so changing them afterwards does not alter a dialog
     * already shown.
     */
    public static final class Builder {

        private final Context mContext;
        private CharSequence mTitle;
        private CharSequence mConfirm;
        private CharSequence mCancel;
        /**
         * The confirm handler reads this field when clicked, so a listener set after show() still
         * receives the result.
         */
        private OnListener mListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setConfirm(CharSequence confirm) {
            mConfirm = confirm;
            return this;
        }

        public Builder setCancel(CharSequence cancel) {
            mCancel = cancel;
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        public BaseDialog show() {
            final BaseDialog dialog = new BaseDialog(mContext);
            // A window feature must be requested before setContentView, so this line has to come
            // first.
            dialog.supportRequestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_input);
            ((TextView) dialog.findViewById(R.id.tv_input_title)).setText(mTitle);
            final EditText input = dialog.findViewById(R.id.et_input_message);
            TextView confirm = dialog.findViewById(R.id.tv_input_confirm);
            TextView cancel = dialog.findViewById(R.id.tv_input_cancel);
            // A null confirm or cancel text keeps the text the layout already provides.
            if (mConfirm != null) {
                confirm.setText(mConfirm);
            }
            if (mCancel != null) {
                cancel.setText(mCancel);
            }
            // The dialog is dismissed before the callback, so the listener can open another
            // dialog. The field's text is still readable because the view stays referenced.
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (mListener != null) {
                        // Always passes a String; an empty field gives "".
                        mListener.onConfirm(dialog, input.getText().toString());
                    }
                }
            });
            // Cancel never calls the listener.
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
            return dialog;
        }
    }

    public interface OnListener {

        /**
         * 点击确定时回调输入的内容
         */
        void onConfirm(BaseDialog dialog, String content);
    }
}
