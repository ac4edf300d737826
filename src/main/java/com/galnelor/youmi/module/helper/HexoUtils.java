/*
 * Renders a slice of a byte array as uppercase two-digit hex pairs separated by single spaces.
 */
package com.galnelor.youmi.module.helper;

/**
 * 十六进制工具
 */
public final class HexoUtils {

    private HexoUtils() {
    }

    /**
     * 字节转为以空格分隔的十六进制文本，如 "5A 07 04 03"
     */
    public static String bytesToHexString(byte[] bytes, int offset, int length) {
        StringBuilder builder = new StringBuilder();
        // Indexes outside the array throw. A length of 0 returns an empty string.
        for (int i = offset; i < offset + length; i++) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            // Masking with 0xff stops sign extension, so byte -1 prints as "FF" and not
            // "FFFFFFFF".
            builder.append(String.format("%02X", bytes[i] & 0xff));
        }
        return builder.toString();
    }
}
