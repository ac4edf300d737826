package com.galnelor.youmi.module.ui.activity;

import android.view.View;

class loginAddSexInfoActivity$3$1 implements View.OnClickListener {
    final loginAddSexInfoActivity$3 this$1;

    loginAddSexInfoActivity$3$1(loginAddSexInfoActivity$3 outer) {
        this.this$1 = outer;
    }

    /**
     * Dismisses what access$200 returns without calling returnData, so nothing is delivered.
     */
    @Override
    public void onClick(View v) {
        loginAddSexInfoActivity.access$200(this.this$1.this$0).dismiss();
    }
}
