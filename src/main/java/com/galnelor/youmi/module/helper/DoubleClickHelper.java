/*
 * Reports whether a click follows the previous one within 1.5 seconds. It keeps the last click
 * time in one static field shared by every caller.
 */
package com.galnelor.youmi.module.helper;

import android.os.SystemClock;

/**
 * 双击判断（如连按两次返回键退出）
 */
public final class DoubleClickHelper {

    /** 两次点击的最大间隔 */
    private static final long INTERVAL = 1500;

    /**
     * 0 means "no pending first click", which is both the start state and the state after a
     * detected double click.
     */
    private static long sLastClickTime;

    private DoubleClickHelper() {
    }

    /**
     * 这次点击与上次点击的间隔在 {@link #INTERVAL} 内时返回 true
     */
    public static boolean isOnDoubleClick() {
        // uptimeMillis does not jump when the wall clock is changed.
        long now = SystemClock.uptimeMillis();
        boolean doubleClick = sLastClickTime != 0 && now - sLastClickTime <= INTERVAL;
        // Resetting to 0 after a match makes a third quick click begin a new pair instead of
        // counting as another double click.
        sLastClickTime = doubleClick ? 0 : now;
        return doubleClick;
    }
}
