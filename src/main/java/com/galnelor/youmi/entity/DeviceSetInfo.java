/*
 * Value holder pairing an int res with a name; both are set only by the constructor and never
 * change afterwards.
 */
package com.galnelor.youmi.entity;

/**
 * 设备页功能项：图标与名称
 */
public class DeviceSetInfo {
    private int res;
    private String name;

    public DeviceSetInfo(int res, String name) {
        this.res = res;
        this.name = name;
    }

    public int getRes() {
        return res;
    }

    public String getName() {
        return name;
    }
}
