/*
 * Singleton key-value store over one SharedPreferences file. Writes choose the setter by the
 * runtime type of the value. Reads choose the getter by the type of the default value, so a key
 * must be read back with a default of the same type it was written with. The preferences are
 * fetched through blankj Utils.getApp(), so that library must be initialised before any call.
 */
package com.galnelor.youmi.module.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * 本地存储。与 blankj 的 SPUtils.getInstance() 和 {@link SpHelper} 用同一个文件，三者读写的是同一份数据。
 */
public final class SPUtils {

    /** blankj SPUtils.getInstance() 默认的文件名 */
    static final String FILE_NAME = "spUtils";

    private static final SPUtils INSTANCE = new SPUtils();

    private SPUtils() {
    }

    public static SPUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Fetched on every call; Android caches SharedPreferences per file name, so this does not
     * reopen the file.
     */
    private SharedPreferences getPreferences() {
        return Utils.getApp().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 按值的类型保存；null 删除该键
     */
    public void putData(String key, Object value) {
        // Types are tested in the order Boolean, Integer, Long, Float. Anything else, such as a
        // Double, is stored as its toString() text, so 1.5d is saved as the string "1.5".
        SharedPreferences.Editor editor = getPreferences().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        // apply() updates memory at once and writes to disk in the background, so a later read in
        // the same process sees the new value.
        editor.apply();
    }

    /**
     * 按默认值的类型读取
     */
    public Object getData(String key, Object defValue) {
        SharedPreferences preferences = getPreferences();
        // Reading a key with a default of another type than the stored one makes SharedPreferences
        // throw ClassCastException. For example, a key written as Integer and read with a Long
        // default fails.
        if (defValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Long) {
            return preferences.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            return preferences.getFloat(key, (Float) defValue);
        }
        // A null default, or any non-primitive default, falls through to a string read, and a
        // missing key then returns that default's text or null.
        return preferences.getString(key, defValue == null ? null : defValue.toString());
    }

    /**
     * 清除全部数据
     */
    public void clear() {
        // Unlike putData, this uses commit(), which writes synchronously and blocks until the file
        // is saved.
        getPreferences().edit().clear().commit();
    }
}
