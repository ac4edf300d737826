package com.galnelor.youmi.healthy.utils;

import com.galnelor.youmi.device.service.VersionUpdateImpl;

/**
 * @describe:  版本更新
 */
public class VersionUpdate {

    /**
     * Does nothing beyond binding the update service to the given band address.
     */
    public static void checkVersion(VersionUpdateImpl update, String milkBandAddress) {
        // 绑定服务
        update.bindService(milkBandAddress);
    }


}
