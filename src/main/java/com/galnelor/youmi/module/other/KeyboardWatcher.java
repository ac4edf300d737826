/*
 * Detects the soft keyboard opening and closing for an Activity. with() attaches a global layout
 * listener to the content view. On each layout pass the code measures how much of the window's
 * height the visible frame leaves uncovered at the bottom. The listener is called only when the
 * open or closed state flips.
 */
package com.galnelor.youmi.module.other;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

/**
 * 软键盘弹出和收起的监听
 */
public final class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {

        void onSoftKeyboardOpened(int keyboardHeight);

        void onSoftKeyboardClosed();
    }

    private final View mContentView;
    private SoftKeyboardStateListener mListener;
    /**
     * Starts false, so a first layout with the keyboard closed raises no callback.
     */
    private boolean mSoftKeyboardOpened;

    public static KeyboardWatcher with(Activity activity) {
        return new KeyboardWatcher(activity);
    }

    private KeyboardWatcher(Activity activity) {
        mContentView = activity.findViewById(Window.ID_ANDROID_CONTENT);
        // Registered in the constructor and never removed in this class.
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setListener(SoftKeyboardStateListener listener) {
        mListener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        mContentView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = mContentView.getRootView().getHeight();
        // The part of the root view below the visible frame is taken as keyboard height.
        int keyboardHeight = screenHeight - visible.bottom;
        // 被遮住超过屏幕的四分之一时认为软键盘弹出
        boolean opened = screenHeight > 0 && keyboardHeight > screenHeight / 4;
        // Repeated layouts in the same state are ignored, so each open and each close is reported
        // once. For example, a root height of 2000 with a visible bottom of 1200 leaves 800, above
        // 500, which reports opened with 800.
        if (opened != mSoftKeyboardOpened) {
            mSoftKeyboardOpened = opened;
            if (mListener != null) {
                if (opened) {
                    mListener.onSoftKeyboardOpened(keyboardHeight);
                } else {
                    mListener.onSoftKeyboardClosed();
                }
            }
        }
    }
}
