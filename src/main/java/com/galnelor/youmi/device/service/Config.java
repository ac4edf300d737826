package com.galnelor.youmi.device.service;

import android.content.Context;

import com.galnelor.youmi.module.helper.SPUtils;

/**
 * Whether notifications are forwarded to the band, kept in the app's preference store so the
 * listener service and the screens see the same value.
 */
public class Config {

    private static final String KEY_NOTIFICATION_SERVICE = "notification_service_enable";
    private static final Config INSTANCE = new Config();

    private Config() {
    }

    public static Config getConfig(Context context) {
        return INSTANCE;
    }

    public boolean isEnableNotificationService() {
        return (boolean) SPUtils.getInstance().getData(KEY_NOTIFICATION_SERVICE, false);
    }

    public void setNotificationServiceEnable(boolean enable) {
        SPUtils.getInstance().putData(KEY_NOTIFICATION_SERVICE, enable);
    }
}
