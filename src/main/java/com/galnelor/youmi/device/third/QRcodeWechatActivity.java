/*
 * Shows the activity_qrcode_wechat layout; initView and initData are empty, so the screen has no
 * state or behaviour of its own.
 */
package com.galnelor.youmi.device.third;

import com.galnelor.youmi.R;
import com.galnelor.youmi.module.common.MyActivity;

/**
 * 微信二维码
 */
public final class QRcodeWechatActivity extends MyActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qrcode_wechat;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
