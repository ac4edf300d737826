/*
 * Runs a countdown timer tied to a text view and then moves on to the running screen. The timer is
 * given 4000 ms in total, a 1000 ms interval and the text "Go". When its finish callback fires,
 * the timer is cancelled, RunningInfoActivity opens, and this screen finishes so back does not
 * return to it.
 */
package com.galnelor.youmi.healthy.activity;

import butterknife.BindView;

import com.google.android.material.textview.MaterialTextView;
import com.galnelor.youmi.R;
import com.galnelor.youmi.module.common.MyActivity;
import com.galnelor.youmi.module.helper.MyCountTimer;

/**
 * @desc : 倒计时跳转页
 **/
public final class CountDownActivity extends MyActivity {

    @BindView(R.id.count_down_tv)
    MaterialTextView countDownTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_count_down;
    }

    @Override
    protected void initData() {
        final MyCountTimer myCountTimer = new MyCountTimer(4000L,1000L,countDownTv,"Go");
        myCountTimer.start();
        myCountTimer.setCountDownLisenter(new MyCountTimer.CountDownLisenter() {
            @Override
            public void countDownFinish() {
                myCountTimer.cancel();
                openActivity(RunningInfoActivity.class);
                finish();
            }
        });

    }

    @Override
    protected void initView() {
    }

}
