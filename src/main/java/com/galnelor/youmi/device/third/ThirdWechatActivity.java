/*
 * Shows the activity_third_wechat layout, and a tap on the view with id textView opens
 * QRcodeWechatActivity through MyActivity's openActivity; nothing else is set up.
 */
package com.galnelor.youmi.device.third;

import butterknife.OnClick;

import com.galnelor.youmi.R;
import com.galnelor.youmi.module.common.MyActivity;

public final class ThirdWechatActivity extends MyActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_third_wechat;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.textView)
    public void onViewClicked() {
        openActivity(QRcodeWechatActivity.class);
    }
}
