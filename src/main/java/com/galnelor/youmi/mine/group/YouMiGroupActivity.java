/*
 * Group menu screen with a bold title and two tappable views: one opens YouMiGroupIntoActivity and
 * the other opens YouMiCreateGroupActivity. It loads no data of its own.
 */
package com.galnelor.youmi.mine.group;

import android.graphics.Typeface;
import android.view.View;

import butterknife.BindView;

import com.galnelor.youmi.R;
import com.galnelor.youmi.module.common.MyActivity;
import com.hjq.bar.TitleBar;

public class YouMiGroupActivity extends MyActivity {
    @BindView(R.id.activity_mygroup_click)
    View view;
    @BindView(R.id.activity_mygroup_create)
    View view_create;
    @BindView(R.id.titleBar2)
    TitleBar titleBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_youmi_groupactivity;
    }

    @Override
    protected void initView() {
        // Listeners are set in initView because the views are already bound there.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(YouMiGroupIntoActivity.class);
            }
        });
        view_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(YouMiCreateGroupActivity.class);
            }
        });
        titleBar.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    protected void initData() {

    }
}
