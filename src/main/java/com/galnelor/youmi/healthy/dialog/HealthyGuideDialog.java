/*
 * A one-time guide popup. Closing it stores false under C_FIRST_FLAG, so callers reading that flag
 * can skip showing it again.
 */
package com.galnelor.youmi.healthy.dialog;

import android.content.Context;
import android.view.View;

import com.galnelor.youmi.R;
import com.galnelor.youmi.module.helper.Constants;
import com.galnelor.youmi.module.helper.SPUtils;
import com.lxj.xpopup.core.BasePopupView;

public class HealthyGuideDialog extends BasePopupView {

    public HealthyGuideDialog(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        super.init();
        // The you_know button clears the flag and then dismisses the popup.
        findViewById(R.id.you_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtils.getInstance()
                        .putData(Constants.C_FIRST_FLAG, false);
                dismiss();
            }
        });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Writing the flag here as well means it ends false however the popup is dismissed, not
        // only through the button.
        SPUtils.getInstance()
                .putData(Constants.C_FIRST_FLAG, false);
    }

    @Override
    protected int getPopupLayoutId() {
        return R.layout.dialog_healthy_guide;
    }
}
