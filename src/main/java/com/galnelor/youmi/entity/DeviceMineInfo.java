/*
 * One watch face in the user's list; res and name are fixed by the constructor, and only choose
 * can change afterwards, through setChoose.
 */
package com.galnelor.youmi.entity;

/**
 * 我的表盘：图标、名称、是否选中
 */
public class DeviceMineInfo {
    private int res;
    private String name;
    private boolean choose;

    public DeviceMineInfo(int res, String name, boolean choose) {
        this.res = res;
        this.name = name;
        this.choose = choose;
    }

    public int getRes() {
        return res;
    }

    public String getName() {
        return name;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
