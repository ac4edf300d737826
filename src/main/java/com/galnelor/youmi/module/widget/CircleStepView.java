/*
 * Draws a ring: a full background circle, and over it a progress arc whose sweep is the current
 * value's share of the maximum. The arc starts at the top and runs clockwise. setCurrentCount
 * stores both values and invalidates the view, so onDraw rebuilds the oval and the arc from the
 * view's current size on every draw.
 */
package com.galnelor.youmi.module.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 步数进度圆环：灰色底环上画出 当前值/最大值 的橙色圆弧
 */
public class CircleStepView extends View {

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mMaxCount = 100;
    private int mCurrentCount;

    public CircleStepView(Context context) {
        this(context, null);
    }

    public CircleStepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both rings are 10dp wide, and the density factor turns that into pixels, e.g. 20px at
        // density 2.
        float stroke = 10 * getResources().getDisplayMetrics().density;
        mBgPaint.setStyle(Paint.Style.STROKE);
        mBgPaint.setStrokeWidth(stroke);
        mBgPaint.setColor(Color.parseColor("#E6E6E6"));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(stroke);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(Color.parseColor("#FB9B06"));
    }

    /**
     * @param maxCount     最大值
     * @param currentCount 当前值
     */
    public void setCurrentCount(int maxCount, int currentCount) {
        mMaxCount = maxCount;
        mCurrentCount = currentCount;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is the largest centered square, inset by half the stroke so the stroke stays
        // inside the view. For example, a 200x300 view with a 20px stroke gives the square
        // (10,60)-(190,240).
        float half = mBgPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        mOval.set((getWidth() - size) / 2 + half, (getHeight() - size) / 2 + half,
                (getWidth() + size) / 2 - half, (getHeight() + size) / 2 - half);
        canvas.drawArc(mOval, 0, 360, false, mBgPaint);
        // A non-positive maximum draws only the background and avoids dividing by zero. Values
        // above the maximum are capped at a full circle, e.g. 5000 of 10000 sweeps 180 degrees
        // from -90, which is twelve o'clock.
        if (mMaxCount > 0 && mCurrentCount > 0) {
            float sweep = 360f * Math.min(mCurrentCount, mMaxCount) / mMaxCount;
            canvas.drawArc(mOval, -90, sweep, false, mProgressPaint);
        }
    }
}
