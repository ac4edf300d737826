/*
 * Plain value holder for the do-not-disturb flag and its start and end, each kept as separate hour
 * and minute integers. Values are set either through the full constructor or one by one through
 * the setters. Nothing checks ranges or compares start with end, so values are stored exactly as
 * given.
 */
package com.galnelor.youmi.device.entity;

/**
 * The band's do-not-disturb window: on/off and its start and end time.
 */
public class BleDNDMode {

    private boolean open;
    private int starthour;
    private int startminute;
    private int endhour;
    private int endminute;

    /**
     * Leaves open false and all four times at 0.
     */
    public BleDNDMode() {
    }

    public BleDNDMode(boolean open, int starthour, int startminute, int endhour, int endminute) {
        this.open = open;
        this.starthour = starthour;
        this.startminute = startminute;
        this.endhour = endhour;
        this.endminute = endminute;
    }

    public boolean getOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public int getStarthour() {
        return starthour;
    }

    public void setStarthour(int starthour) {
        this.starthour = starthour;
    }

    public int getStartminute() {
        return startminute;
    }

    public void setStartminute(int startminute) {
        this.startminute = startminute;
    }

    public int getEndhour() {
        return endhour;
    }

    public void setEndhour(int endhour) {
        this.endhour = endhour;
    }

    public int getEndminute() {
        return endminute;
    }

    public void setEndminute(int endminute) {
        this.endminute = endminute;
    }

    /**
     * Prints times as bare numbers without zero padding, so a start of 22:05 shows as
     * starthour=22, startminute=5.
     */
    @Override
    public String toString() {
        return "BleDNDMode{" +
                "open=" + open +
                ", starthour=" + starthour +
                ", startminute=" + startminute +
                ", endhour=" + endhour +
                ", endminute=" + endminute +
                '}';
    }
}
