/*
 * Thin singleton over android.util.Log. The one-argument forms log under a fixed tag, and the
 * two-argument forms take a caller tag.
 */
package com.galnelor.youmi.module.helper;

import android.util.Log;

/**
 * 日志
 */
public final class LogUtils {

    private static final String TAG = "YouMi";

    private static final LogUtils INSTANCE = new LogUtils();

    private LogUtils() {
    }

    public static LogUtils getInstance() {
        return INSTANCE;
    }

    public void d(String msg) {
        d(TAG, msg);
    }

    public void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        Log.d(tag, String.valueOf(msg));
    }

    public void i(String msg) {
        i(TAG, msg);
    }

    public void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public void e(String msg) {
        e(TAG, msg);
    }

    /**
     * Takes any object, so an exception or bean can be passed; its toString() is logged.
     */
    public void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
