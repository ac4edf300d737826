/*
 * Bottom popup built on XPopup's BottomPopupView. getImplLayoutId supplies the layout for its
 * content, and initPopupContent runs the base setup and then wires the close view so that a tap
 * dismisses the popup.
 */
package com.galnelor.youmi.healthy.dialog;

import android.content.Context;

import com.galnelor.youmi.R;
import com.lxj.xpopup.core.BottomPopupView;

/**
 * 运动详情弹窗（运动轨迹页、暂停页的“结束”后弹出）
 */
public class RunningInfoDetailPopwindow extends BottomPopupView {

    public RunningInfoDetailPopwindow(Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        findViewById(R.id.running_detail_close).setOnClickListener(v -> dismiss());
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_running_info_detail;
    }
}
