/*
 * Plain step record with calories, distance, a date string, an hour field and a step count, all
 * public and mutable. toString labels the object "StepInfo" for logging.
 */
package com.galnelor.youmi.entity;

public class MyStepInfo {
    public double burnCalorie;
    public String dateString;
    public int dayHour;
    public double distance;
    public int stepNum;

    @Override
    public String toString() {
        return "StepInfo{" +
                "burnCalorie=" + burnCalorie +
                ", dateString='" + dateString + '\'' +
                ", dayHour=" + dayHour +
                ", distance=" + distance +
                ", stepNum=" + stepNum +
                '}';
    }
}
