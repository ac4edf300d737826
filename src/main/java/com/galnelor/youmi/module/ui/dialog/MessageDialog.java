/*
 * Builds and shows a dialog with a title, a message and one confirm button. Texts are fixed at
 * show() time, and a new BaseDialog is made on every show() call. Confirm closes the dialog first
 * and then calls the listener, if one is set.
 */
package com.galnelor.youmi.module.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galnelor.youmi.R;
import com.hjq.base.BaseDialog;

/**
 * 消息对话框：标题、内容、确定按钮；确定时关闭对话框并回调监听
 */
public final class MessageDialog {

    public static final class Builder {

        private final Context mContext;
        private CharSequence mTitle;
        private CharSequence mMessage;
        private CharSequence mConfirm;
        /**
         * Read when confirm is clicked, not at show() time, so setting it later still takes
         * effect.
         */
        private OnListener mListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public Builder setConfirm(CharSequence confirm) {
            mConfirm = confirm;
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        public BaseDialog show() {
            final BaseDialog dialog = new BaseDialog(mContext);
            // Must precede setContentView, which is when a window feature can still be requested.
            dialog.supportRequestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_message);
            ((TextView) dialog.findViewById(R.id.tv_message_title)).setText(mTitle);
            ((TextView) dialog.findViewById(R.id.tv_message_message)).setText(mMessage);
            TextView confirm = dialog.findViewById(R.id.tv_message_confirm);
            // A null confirm text keeps the layout's own button text.
            if (mConfirm != null) {
                confirm.setText(mConfirm);
            }
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing first lets the listener open another dialog without the two
                    // overlapping.
                    dialog.dismiss();
                    if (mListener != null) {
                        mListener.onConfirm(dialog);
                    }
                }
            });
            dialog.show();
            return dialog;
        }
    }

    public interface OnListener {

        /**
         * 点击确定时回调
         */
        void onConfirm(BaseDialog dialog);
    }
}
