/*
 * Turns the current calendar into JSON, dated strings, hour parts and display text, and measures
 * how many whole days lie between a given date and today. The public API takes months counting
 * from 1, while Calendar counts from 0. The code converts in both directions (+1 when writing
 * JSON, −1 when building a date). Every method reads the clock afresh and keeps no state.
 */
package com.galnelor.youmi.module.helper;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 日期工具
 */
public final class DateUtils {

    private DateUtils() {
    }

    /**
     * 当前时间的记录，JSON：{"year":2024,"month":5,"day":8,"currentHM":"09:30"}（月份从 1 开始），
     * 读取时按 entity.CurrentTimeInfo 解析
     */
    public static String getCurrentTimeInfo() {
        Calendar calendar = Calendar.getInstance();
        // Passing true makes fastjson keep insertion order, so the keys come out as year, month,
        // day, currentHM.
        JSONObject json = new JSONObject(true);
        json.put("year", calendar.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based, so May (4) is written as 5.
        json.put("month", calendar.get(Calendar.MONTH) + 1);
        json.put("day", calendar.get(Calendar.DAY_OF_MONTH));
        json.put("currentHM", new SimpleDateFormat("HH:mm", Locale.getDefault()).format(calendar.getTime()));
        return json.toJSONString();
    }

    /**
     * 今天往前 days 天的日期，yyyy-MM-dd
     */
    public static String getCurrentDayDate(int days) {
        Calendar calendar = Calendar.getInstance();
        // Subtracting a negative count moves forward: days = -1 gives tomorrow. Month and year
        // boundaries roll over, so 1 day before the 1st of March is the last day of February.
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar.getTime());
    }

    /**
     * 今天往前 day 天（0 为今天）的日期，yyyy-MM-dd
     */
    public static String getDate(int day) {
        return getCurrentDayDate(day);
    }

    public static int getCurrentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static int getCurrentMinute() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    public static int getCurrentSecond() {
        return Calendar.getInstance().get(Calendar.SECOND);
    }

    /**
     * 年月日（月份从 1 开始）是否为今天
     */
    public static boolean isCurrentDay(int year, int month, int day) {
        // Midnight-to-midnight distance rounds to 0 only for today's own date.
        return disparityDays(year, month, day) == 0;
    }

    /**
     * 年月日（月份从 1 开始）到今天相隔的天数，过去的日期为正数
     */
    public static int disparityDays(int year, int month, int day) {
        Calendar date = Calendar.getInstance();
        // clear() zeroes hour, minute, second and millisecond, so the date stands for its
        // midnight.
        date.clear();
        date.set(year, month - 1, day);
        Calendar today = Calendar.getInstance();
        Calendar todayStart = Calendar.getInstance();
        todayStart.clear();
        // Today is likewise cut back to midnight, so the time of day drops out of the difference.
        // Yesterday gives 86 400 000 ms, which is 1 day; tomorrow gives −1.
        todayStart.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        // 按天四舍五入，避开夏令时一小时的差
        return Math.round((todayStart.getTimeInMillis() - date.getTimeInMillis()) / (float) TimeUnit.DAYS.toMillis(1));
    }

    /**
     * 分钟数转为 "X小时Y分钟"
     */
    public static String min2Hm(int minutes) {
        // Integer division and remainder split the total: 135 gives "2小时15分钟". A negative input
        // such as -5 gives "0小时-5分钟".
        return minutes / 60 + "小时" + minutes % 60 + "分钟";
    }

    /**
     * 闹钟时间补足两位，如 8 → "08"
     */
    public static String formatAlarmInfo(int value) {
        return String.format(Locale.getDefault(), "%02d", value);
    }

    /**
     * 是否白天（6:00 到 18:00）
     */
    public static boolean isDayOrNight() {
        // The range includes 6 and excludes 18, so 17:59 counts as day and 18:00 as night.
        int hour = getCurrentHour();
        return hour >= 6 && hour < 18;
    }
}
