/*
 * Converts seven per-day flags, Monday to Sunday, into either a bitmask or a display string. A day
 * counts only when its flag equals selected.
 */
package com.galnelor.youmi.module.helper;

/**
 * 闹钟重复周期的转换。参数依次为周一到周日的标记，最后一个是"选中"的取值。
 */
public final class ByteUtils {

    private static final String[] WEEK_DAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private ByteUtils() {
    }

    /**
     * 周一到周日的标记转为重复字节：bit0 周一 … bit6 周日
     */
    public static int setRepeatByte(int monday, int tuesday, int wednesday, int thursday, int friday,
                                    int saturday, int sunday, int selected) {
        // Array order fixes the bit and the label for each day: index 0 is Monday, index 6 is
        // Sunday.
        int[] days = {monday, tuesday, wednesday, thursday, friday, saturday, sunday};
        int repeat = 0;
        for (int i = 0; i < days.length; i++) {
            if (days[i] == selected) {
                // Example: Monday and Friday selected set bits 0 and 4, giving 1 + 16 = 17. All
                // seven days give 127, and no days give 0.
                repeat |= 1 << i;
            }
        }
        return repeat;
    }

    /**
     * 周一到周日的标记转为显示的文本，如 "周一 周五 "；一天都没有时为 "单次"
     */
    public static String weekRepeatInfo2Tag(int monday, int tuesday, int wednesday, int thursday, int friday,
                                            int saturday, int sunday, int selected) {
        int[] days = {monday, tuesday, wednesday, thursday, friday, saturday, sunday};
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < days.length; i++) {
            // The same equality test as setRepeatByte, so the text and the bitmask always agree
            // for the same arguments.
            if (days[i] == selected) {
                builder.append(WEEK_DAYS[i]).append(' ');
            }
        }
        // No matching day yields "单次" rather than an empty string. Otherwise each day name is
        // followed by a space, including the last one.
        return builder.length() == 0 ? "单次" : builder.toString();
    }
}
