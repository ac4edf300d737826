/*
 * Shows a centered XPopup confirmation with a caller-supplied title and sure/cancel buttons, and
 * reports the user's choice through IUpdateStatus. Tapping sure only calls onSure and leaves the
 * popup open, while tapping cancel dismisses it. onCancel is raised from onDismiss, so it fires on
 * every dismissal, including one the caller triggers after onSure.
 */
package com.galnelor.youmi.module.ui.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galnelor.youmi.R;
import com.lxj.xpopup.core.CenterPopupView;

public class SureCancelPopwindow extends CenterPopupView implements View.OnClickListener {

    private IUpdateStatus mIUpdateStatus;
    private String mTitle;

    private SureCancelPopwindow(Context context) {
        super(context);
    }

    public SureCancelPopwindow(Context context, String title, IUpdateStatus iUpdateStatus) {
        super(context);
        mIUpdateStatus = iUpdateStatus;
        mTitle = title;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        ((TextView) findViewById(R.id.text_title)).setText(mTitle);
        findViewById(R.id.text_cancel).setOnClickListener(this);
        findViewById(R.id.text_sure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.text_sure) {
            if (mIUpdateStatus != null) {
                mIUpdateStatus.onSure();
            }
        } else if (v.getId() == R.id.text_cancel) {
            dismiss();
        }
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        if (null != mIUpdateStatus) {
            mIUpdateStatus.onCancel();
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_sure_cancel_dialog;
    }

    public interface IUpdateStatus {

        void onCancel();

        void onSure();
    }
}
