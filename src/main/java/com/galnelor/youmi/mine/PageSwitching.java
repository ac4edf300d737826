/*
 * Holds two boolean flags in one lazily created shared instance, so one caller can set a flag and
 * another can read it later through getInstance. Both flags start false and change only through
 * their setters.
 */
package com.galnelor.youmi.mine;

/**
 * @describe : 页面跳转参考
 */
public class PageSwitching {


    private boolean MeFragment_HaveMessage;
    private boolean MeFragment_PersonalSetting;
    private static PageSwitching instance;

    private PageSwitching() {
    }

    public static PageSwitching getInstance() {
        if (instance == null) {
            instance = new PageSwitching();
        }
        return instance;
    }
    public void setMeFragment_HaveMessage(boolean MeFragment_HaveMessage) {
        this.MeFragment_HaveMessage = MeFragment_HaveMessage;
    }
    public boolean getMeFragment_HaveMessage() {
        return MeFragment_HaveMessage;
    }

    public void setMeFragment_PersonalSetting(boolean meFragment_PersonalSetting) {
        MeFragment_PersonalSetting = meFragment_PersonalSetting;
    }

    public boolean getMeFragment_PersonalSetting() {
        return MeFragment_PersonalSetting;
    }
}
