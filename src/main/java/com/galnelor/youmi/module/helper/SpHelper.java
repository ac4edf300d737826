/*
 * Read-only singleton that forwards to SPUtils.getData, with the same type rules for the default
 * value.
 */
package com.galnelor.youmi.module.helper;

/**
 * 本地存储读取，与 {@link SPUtils} 同一份数据
 */
public final class SpHelper {

    private static final SpHelper INSTANCE = new SpHelper();

    private SpHelper() {
    }

    public static SpHelper getInstance() {
        return INSTANCE;
    }

    public Object get(String key, Object defValue) {
        return SPUtils.getInstance().getData(key, defValue);
    }
}
