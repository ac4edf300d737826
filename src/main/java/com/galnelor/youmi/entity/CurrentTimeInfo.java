/*
 * Holds a recorded moment as numeric year, month and day plus the hour and minute in one string,
 * all stored without checks.
 */
package com.galnelor.youmi.entity;

/**
 * 记录时间（DateUtils.getCurrentTimeInfo 的 JSON）：年、月、日及时分
 */
public class CurrentTimeInfo {

    private int year;
    private int month;
    private int day;
    /**
     * Unlike the numeric date parts, this is a single string, so comparing times needs parsing
     * first.
     */
    private String currentHM;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getCurrentHM() {
        return currentHM;
    }

    public void setCurrentHM(String currentHM) {
        this.currentHM = currentHM;
    }
}
