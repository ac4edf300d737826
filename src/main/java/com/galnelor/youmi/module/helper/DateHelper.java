/*
 * Formats the current moment as display text in the default locale, either with the year or
 * without it, using 24-hour time.
 */
package com.galnelor.youmi.module.helper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 当前日期时间的显示文本
 */
public final class DateHelper {

    private DateHelper() {
    }

    /**
     * 如 "2024-05-08 09:30"
     */
    public static String showCurrentDateAndTime() {
        // A new SimpleDateFormat is built on each call, because the class is not thread-safe and
        // sharing one instance across threads would need locking.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date());
    }

    /**
     * 如 "05-08 09:30"
     */
    public static String showCurrentDateAndTimeWithoutYear() {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date());
    }
}
