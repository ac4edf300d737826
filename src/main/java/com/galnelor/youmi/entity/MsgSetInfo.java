/*
 * Read-only pair of a text and an int icon, both fixed by the constructor and exposed only through
 * getters.
 */
package com.galnelor.youmi.entity;

/**
 * 信息推送设置项：名称与图标
 */
public class MsgSetInfo {
    private String content;
    private int icon;

    public MsgSetInfo(String content, int icon) {
        this.content = content;
        this.icon = icon;
    }

    public String getContent() {
        return content;
    }

    public int getIcon() {
        return icon;
    }
}
