/*
 * Shows a centered popup built from getImplLayoutId's layout and routes taps on its four text
 * views to the matching method of the IUpdateStatus passed in. The listeners are attached in
 * initPopupContent, which runs after the layout has been inflated into the popup. The callback is
 * the only state the popup holds.
 */
package com.galnelor.youmi.module.ui.dialog;

import android.content.Context;
import android.view.View;

import com.galnelor.youmi.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 用户协议与隐私协议弹窗：同意 → onSure，不同意 → onCancel，协议链接 → 打开对应协议页。
 * 关闭弹窗本身不回调 onCancel。
 */
public class UserSureCancelPopwindow extends CenterPopupView implements View.OnClickListener {

    /**
     * May be null; onClick then ignores every tap, including agree and decline.
     */
    private final IUpdateStatus mIUpdateStatus;

    public UserSureCancelPopwindow(Context context, IUpdateStatus iUpdateStatus) {
        super(context);
        mIUpdateStatus = iUpdateStatus;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_user_sure_cancel_dialog;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        findViewById(R.id.text_sure).setOnClickListener(this);
        findViewById(R.id.text_cancel).setOnClickListener(this);
        findViewById(R.id.text_user_use).setOnClickListener(this);
        findViewById(R.id.text_private).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (mIUpdateStatus == null) {
            return;
        }
        // Each id reaches exactly one callback method. Nothing here dismisses the popup, so
        // closing it after a choice is left to the callback.
        if (v.getId() == R.id.text_sure) {
            mIUpdateStatus.onSure();
        } else if (v.getId() == R.id.text_cancel) {
            mIUpdateStatus.onCancel();
        } else if (v.getId() == R.id.text_user_use) {
            mIUpdateStatus.openUserUseActivity();
        } else if (v.getId() == R.id.text_private) {
            mIUpdateStatus.openPrivateActivity();
        }
    }

    public interface IUpdateStatus {

        void onSure();

        void onCancel();

        void openUserUseActivity();

        void openPrivateActivity();
    }
}
