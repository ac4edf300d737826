/*
 * Plain holder for one sleep segment: begin and end strings, a type, a duration and a time range.
 * Getters and setters exist only for beginTime, endTime and type. durationMinute and timeRange are
 * reached only through their public fields.
 */
package com.galnelor.youmi.entity.sleep;

/**
 * Same fields as SleepInfo.ResultBean.ListBean, but not Parcelable. toString lists type before
 * durationMinute.
 */
public class UpdatedInfo {

    /**
     * With no constructor, the strings start null and the ints start at 0.
     */
    public String beginTime;
    public String endTime;
    public int type;
    public int durationMinute;
    public String timeRange;

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Quoted strings print as 'null' when unset.
        return "UpdatedInfo{" +
                "beginTime='" + beginTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", type=" + type +
                ", durationMinute=" + durationMinute +
                ", timeRange='" + timeRange + '\'' +
                '}';
    }
}
