/*
 * OkGo string callback that shows a loading dialog from request start until the request finishes.
 * For a MyActivity it uses that activity's own showDialog/hideDialog. For any other Activity it
 * creates a CustomProgressDialog in onStart and dismisses it in onFinish. Subclasses supply the
 * success handling.
 */
package com.galnelor.youmi.module.http.callback;

import android.app.Activity;
import android.app.Dialog;

import com.galnelor.youmi.module.common.MyActivity;
import com.galnelor.youmi.module.widget.CustomProgressDialog;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.base.Request;

/**
 * 请求期间显示加载对话框的回调：MyActivity 用它自己的对话框，其它 Activity 用一个新的 CustomProgressDialog
 */
public abstract class StringDialogCallback extends StringCallback {

    private final Activity mActivity;
    /**
     * Set only for non-MyActivity hosts, and replaced on each onStart.
     */
    private Dialog mDialog;

    public StringDialogCallback(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onStart(Request<String, ? extends Request> request) {
        // The super call runs first, so StringCallback keeps its own start behaviour.
        super.onStart(request);
        if (mActivity instanceof MyActivity) {
            ((MyActivity) mActivity).showDialog();
        } else {
            // Needs a live Activity window; the dialog belongs to this callback instance.
            mDialog = new CustomProgressDialog(mActivity);
            mDialog.show();
        }
    }

    @Override
    public void onFinish() {
        // OkGo calls onFinish after the request completes, so the dialog closes on success and on
        // error alike.
        super.onFinish();
        if (mActivity instanceof MyActivity) {
            ((MyActivity) mActivity).hideDialog();
        } else if (mDialog != null && mDialog.isShowing()) {
            // The isShowing check skips dismissing a dialog that was never shown or was already
            // closed.
            mDialog.dismiss();
        }
    }
}
