package com.galnelor.youmi.module.ui.activity;

import android.view.View;

class loginAddSexInfoActivity$3$2 implements View.OnClickListener {
    final loginAddSexInfoActivity$3 this$1;

    loginAddSexInfoActivity$3$2(loginAddSexInfoActivity$3 outer) {
        this.this$1 = outer;
    }

    /**
     * Calls returnData before dismiss, so the selection is delivered first, as the submit button
     * does.
     */
    @Override
    public void onClick(View v) {
        loginAddSexInfoActivity.access$200(this.this$1.this$0).returnData();
        loginAddSexInfoActivity.access$200(this.this$1.this$0).dismiss();
    }
}
