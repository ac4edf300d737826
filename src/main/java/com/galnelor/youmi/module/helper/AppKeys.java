/*
 * Gives other names to the Constants keys and adds group_name, so code using either class reads
 * and writes the same entries.
 */
package com.galnelor.youmi.module.helper;

/**
 * 存储和页面参数的键。与 {@link Constants} 的同名键取值相同，两边读写的是同一项。
 */
public final class AppKeys {

    private AppKeys() {
    }

    public static final String KEY_ACCESS_TOKEN = Constants.C_ACCESS_TOKEN;

    public static final String KEY_GROUP_ID = Constants.C_GROUP_ID;

    public static final String KEY_GROUP_ACTIVITY_ID = Constants.C_GROUP_ACTIVITY_ID;

    /**
     * The only key here that has no Constants counterpart.
     */
    public static final String KEY_GROUP_NAME = "group_name";
}
