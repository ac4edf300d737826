package com.galnelor.youmi.entity;

/**
 * Same fields as SleepInfo.ResultBean.ListBean, but not Parcelable. toString lists type before
 * durationMinute.
 */
public class UpdatedInfo {

    public String beginTime;
    public String endTime;
    public int type;
    public int durationMinute;
    public String timeRange;

    @Override
    public String toString() {
        return "UpdatedInfo{" +
                "beginTime='" + beginTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", type=" + type +
                ", durationMinute=" + durationMinute +
                ", timeRange='" + timeRange + '\'' +
                '}';
    }
}
