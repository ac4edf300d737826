package com.galnelor.youmi.healthy.utils;

import com.galnelor.youmi.device.service.VersionUpdateImpl;

/**
 * @describe:  版本更新
 */
public class VersionUpdate {

    /**
     * Does nothing beyond binding the download service to the given update URL.
     */
    public static void checkVersion(VersionUpdateImpl update, String downloadUrl) {
        // 绑定服务
        update.bindService(downloadUrl);
    }


}
