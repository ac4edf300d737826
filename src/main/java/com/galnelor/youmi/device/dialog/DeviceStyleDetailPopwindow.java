/*
 * Bottom popup built on BottomPopupView, which shows the layout returned by getImplLayoutId;
 * initPopupContent then wires the close button.
 */
package com.galnelor.youmi.device.dialog;

import android.content.Context;
import android.view.View;

import com.galnelor.youmi.R;
import com.lxj.xpopup.core.BottomPopupView;

/**
 * 表盘详情弹窗，点击关闭按钮关闭
 */
public class DeviceStyleDetailPopwindow extends BottomPopupView {

    public DeviceStyleDetailPopwindow(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_device_style_detail;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        // findViewById returns null if style_detail_close is missing from the layout, and
        // setOnClickListener would then throw.
        findViewById(R.id.style_detail_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
