/*
 * Shows an invite-friends screen whose only runtime step is making the title bar text bold;
 * initData loads nothing.
 */
package com.galnelor.youmi.mine.group;

import android.graphics.Typeface;

import butterknife.BindView;

import com.galnelor.youmi.R;
import com.galnelor.youmi.module.common.MyActivity;
import com.hjq.bar.TitleBar;

/**
 * @描述 邀请朋友入群
 */
public class YouMiGroupInvitefriendsIntoActivity extends MyActivity {

    @BindView(R.id.titleBar7)
    TitleBar titleBar;

    @Override
    protected void initView() {
        // The bold typeface is set in code, so it takes effect whatever text style the layout
        // gives the title.
        titleBar.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_youmi_group_invitefriends_into;
    }

}
