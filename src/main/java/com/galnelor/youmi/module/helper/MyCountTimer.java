/*
 * Counts down on top of Android's CountDownTimer. On each tick it writes the remaining whole
 * seconds into the given TextView. On finish it shows the finish text and then notifies the
 * optional listener. The listener can be set any time before the timer ends, because onFinish
 * reads the field only when it fires.
 */
package com.galnelor.youmi.module.helper;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 倒计时：每次计时在 TextView 上显示剩余秒数，结束时显示结束文本并通知监听
 */
public class MyCountTimer extends CountDownTimer {

    public interface CountDownLisenter {
        void countDownFinish();
    }

    private final TextView mTextView;
    private final String mFinishText;
    private CountDownLisenter mCountDownLisenter;

    /**
     * millisInFuture and countDownInterval go straight to CountDownTimer. The timer runs only
     * after the caller invokes start().
     */
    public MyCountTimer(long millisInFuture, long countDownInterval, TextView textView, String finishText) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;
        mFinishText = finishText;
    }

    public void setCountDownLisenter(CountDownLisenter countDownLisenter) {
        mCountDownLisenter = countDownLisenter;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // 向上取整：4000 ms 的计时先显示 4
        mTextView.setText(String.valueOf((millisUntilFinished + 999) / 1000));
    }

    @Override
    public void onFinish() {
        mTextView.setText(mFinishText);
        // With no listener set, finishing only updates the text.
        if (mCountDownLisenter != null) {
            mCountDownLisenter.countDownFinish();
        }
    }
}
