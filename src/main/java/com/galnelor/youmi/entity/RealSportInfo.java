/*
 * Holds one real-time sport reading as three plain integer fields with getters, setters and a
 * debug string. No setter checks its value, so any int, including a negative one, is stored
 * exactly as given.
 */
package com.galnelor.youmi.entity;

/**
 * 实时数据
 **/
public class RealSportInfo {
    private int step_real;  //步数
    private int mileage_real; //米
    private int calories_real; //卡

    public int getStep_real() {
        return step_real;
    }

    public void setStep_real(int step_real) {
        this.step_real = step_real;
    }

    public int getMileage_real() {
        return mileage_real;
    }

    public void setMileage_real(int mileage_real) {
        this.mileage_real = mileage_real;
    }

    public int getCalories_real() {
        return calories_real;
    }

    public void setCalories_real(int calories_real) {
        this.calories_real = calories_real;
    }

    @Override
    public String toString() {
        // Builds a one-line debug string that lists the three values in field order.
        return "RealSportInfo{" +
                "step_real=" + step_real +
                ", mileage_real=" + mileage_real +
                ", calories_real=" + calories_real +
                '}';
    }
}
