/*
 * Entry for a recommended watch face; all three fields are set in the constructor and only read
 * afterwards, so a changed status needs a new instance.
 */
package com.galnelor.youmi.entity;

/**
 * 推荐表盘：图标、名称、状态（1 已下载）
 */
public class DeviceRecommendInfo {
    private int res;
    private String name;
    private int status;

    public DeviceRecommendInfo(int res, String name, int status) {
        this.res = res;
        this.name = name;
        this.status = status;
    }

    public int getRes() {
        return res;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }
}
