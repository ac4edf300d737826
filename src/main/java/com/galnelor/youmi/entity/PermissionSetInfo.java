/*
 * Holds a title and content fixed at construction, plus an open flag that setOpen can change
 * later, so an item can be toggled in place.
 */
package com.galnelor.youmi.entity;

/**
 * 权限设置项：标题、说明、是否已开启
 */
public class PermissionSetInfo {
    private String title;
    private String content;
    private boolean open;

    public PermissionSetInfo(String title, String content, boolean open) {
        this.title = title;
        this.content = content;
        this.open = open;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
