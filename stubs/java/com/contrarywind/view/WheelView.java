// Stand-in for Android-PickerView's com.contrarywind.view.WheelView (not served by the registry): a
// vertical wheel over a WheelAdapter. The current item sits between two divider lines in the middle;
// dragging scrolls the items, a fling or a tap on another row moves to it, and the wheel settles on
// a whole item (wrapping round when cyclic).
package com.contrarywind.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {

    /**
     * The wheel always shows seven rows in this stub, while the library's WheelView lets callers
     * change the visible count with setItemsVisibleCount.
     */
    private static final int VISIBLE_ITEMS = 7;
    /**
     * The row height is fixed here at 1.8 times the text size, while the library sets the spacing
     * with setLineSpacingMultiplier.
     */
    private static final float LINE_SPACING = 1.8f;

    private WheelAdapter adapter;
    private boolean cyclic = true;
    private int currentItem;
    /** Scroll position in items: the item index drawn at the centre line (fractional while moving). */
    private float position;
    private String label;
    private boolean centerLabel = true;
    private int dividerColor = 0xFFD5D5D5;
    private OnItemSelectedListener onItemSelectedListener;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private final int touchSlop;
    private VelocityTracker velocityTracker;
    private ValueAnimator settleAnimator;
    private float lastY;
    private float downY;
    private boolean dragged;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
                getResources().getDisplayMetrics()));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public final void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        stopSettling();
        currentItem = 0;
        position = 0;
        requestLayout();
        invalidate();
    }

    public final WheelAdapter getAdapter() {
        return adapter;
    }

    public final void setCurrentItem(int currentItem) {
        stopSettling();
        this.currentItem = currentItem;
        this.position = currentItem;
        invalidate();
    }

    public final int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        if (cyclic) {
            return Math.floorMod(currentItem, count);
        }
        return Math.max(0, Math.min(currentItem, count - 1));
    }

    /** Text size in dp, as the picker builders pass it. */
    public final void setTextSize(float size) {
        if (size > 0) {
            textPaint.setTextSize(getResources().getDisplayMetrics().density * size);
            requestLayout();
            invalidate();
        }
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void isCenterLabel(boolean isCenterLabel) {
        this.centerLabel = isCenterLabel;
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float itemHeight() {
        return textPaint.getTextSize() * LINE_SPACING;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        dividerPaint.setColor(dividerColor);
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, dividerPaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, dividerPaint);
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int half = (int) Math.ceil(centerY / itemHeight) + 1;
        int first = (int) Math.floor(position) - half;
        int last = (int) Math.ceil(position) + half;
        float baseline = -(textPaint.descent() + textPaint.ascent()) / 2;
        for (int k = first; k <= last; k++) {
            int index = k;
            if (cyclic) {
                index = Math.floorMod(k, count);
            } else if (k < 0 || k >= count) {
                continue;
            }
            float y = centerY + (k - position) * itemHeight;
            boolean isCenter = Math.abs(k - position) < 0.5f;
            String text = contentText(adapter.getItem(index));
            if (label != null && (!centerLabel || isCenter)) {
                text = text + label;
            }
            // The centre and outer text colours are fixed in this stub, while the library lets
            // callers choose them with setTextColorCenter and setTextColorOut.
            textPaint.setColor(isCenter ? 0xFF2A2A2A : 0xFFA8A8A8);
            canvas.drawText(text, centerX, y + baseline, textPaint);
        }
    }

    private static String contentText(Object item) {
        return item == null ? "" : item.toString();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getItemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float itemHeight = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopSettling();
                getParent().requestDisallowInterceptTouchEvent(true);
                lastY = downY = event.getY();
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getY() - downY) > touchSlop) {
                    dragged = true;
                }
                position = clamp(position - (event.getY() - lastY) / itemHeight);
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float target;
                if (dragged) {
                    velocityTracker.computeCurrentVelocity(1000);
                    // Keeps rolling about a third of a second's worth of the fling.
                    target = position - velocityTracker.getYVelocity() * 0.3f / itemHeight;
                } else {
                    target = position + (event.getY() - getHeight() / 2f) / itemHeight;
                }
                velocityTracker.recycle();
                velocityTracker = null;
                settleTo(Math.round(clamp(target)));
                break;
        }
        return true;
    }

    private float clamp(float value) {
        if (cyclic) {
            return value;
        }
        return Math.max(0, Math.min(value, getItemsCount() - 1));
    }

    private void settleTo(final int target) {
        settleAnimator = ValueAnimator.ofFloat(position, target);
        settleAnimator.setDuration(Math.min(600, 150 + (long) (Math.abs(target - position) * 60)));
        settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                position = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        settleAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                currentItem = target;
                position = target;
                invalidate();
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(getCurrentItem());
                }
            }
        });
        settleAnimator.start();
    }

    private void stopSettling() {
        if (settleAnimator != null) {
            settleAnimator.cancel();
            settleAnimator = null;
        }
    }
}
