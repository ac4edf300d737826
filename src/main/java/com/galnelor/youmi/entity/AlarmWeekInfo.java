/*
 * Mutable pair of a week label and whether it is chosen. The constructor sets both fields, nothing
 * validates the label, and toString prints both for logging.
 */
package com.galnelor.youmi.entity;

/**
 * 闹钟重复
 */
public class AlarmWeekInfo {
    private String week;
    private boolean isChoose;

    public AlarmWeekInfo(String week, boolean isChoose) {
        this.week = week;
        this.isChoose = isChoose;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    @Override
    public String toString() {
        return "AlarmWeekInfo{" +
                "week='" + week + '\'' +
                ", isChoose=" + isChoose +
                '}';
    }
}
