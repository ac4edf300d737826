/*
 * Holds one hourly step record for a single day. Calories and distance are doubles, the step count
 * and the hour are ints, and the day is an unparsed string. The accessors store values as given,
 * with no range check on the hour and no format check on the date.
 */
package com.galnelor.youmi.entity;

/**
 * 每天每小时步数数据
 **/
public class StepInfo {

    private double burnCalorie; //热量
    private String dateString;  //日期
    private int dayHour;        //小时
    private double distance;    //米
    private int stepNum;        //步数

    public double getBurnCalorie() {
        return burnCalorie;
    }

    public void setBurnCalorie(double burnCalorie) {
        this.burnCalorie = burnCalorie;
    }

    public String getDateString() {
        return dateString;
    }

    public void setDateString(String dateString) {
        this.dateString = dateString;
    }

    public int getDayHour() {
        return dayHour;
    }

    public void setDayHour(int dayHour) {
        this.dayHour = dayHour;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public int getStepNum() {
        return stepNum;
    }

    public void setStepNum(int stepNum) {
        this.stepNum = stepNum;
    }

    @Override
    public String toString() {
        // Only the date is wrapped in quotes, so a null date prints as 'null' inside quotes while
        // the numbers print bare.
        return "StepInfo{" +
                "burnCalorie=" + burnCalorie +
                ", dateString='" + dateString + '\'' +
                ", dayHour=" + dayHour +
                ", distance=" + distance +
                ", stepNum=" + stepNum +
                '}';
    }
}
