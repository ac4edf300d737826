/*
 * Holds one alarm as exchanged with the band and, being Serializable, can be put in an Intent or
 * Bundle. All seven day accessors go through day and setDay, which read or change a single bit of
 * repeats, so the day values and getRepeats always agree. There is no setter for the whole mask;
 * only the constructor sets it at once.
 */
package com.galnelor.youmi.device.entity;

import java.io.Serializable;

/**
 * One band alarm slot (id 0 to 4). The repeat byte holds Monday in bit 0 up to Sunday in bit 6;
 * the day getters and setters read and change its bits, so an alarm read from the band writes
 * back the same days.
 */
public class AlarmClockInfo implements Serializable {

    private int id;
    private boolean open;
    /**
     * The day accessors touch only bits 0 to 6, so any higher bits passed to the constructor stay
     * unchanged.
     */
    private int repeats;
    private int hours;
    private int minutes;
    private String repeatOrSingleTag;

    public AlarmClockInfo() {
    }

    /**
     * Leaves id at 0; call setId for any other slot.
     */
    public AlarmClockInfo(boolean open, int repeats, int hours, int minutes, String repeatOrSingleTag) {
        this.open = open;
        this.repeats = repeats;
        this.hours = hours;
        this.minutes = minutes;
        this.repeatOrSingleTag = repeatOrSingleTag;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean getOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public int getRepeats() {
        return repeats;
    }

    public int getHours() {
        return hours;
    }

    public void setHours(int hours) {
        this.hours = hours;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public String getRepeatOrSingleTag() {
        return repeatOrSingleTag;
    }

    public void setRepeatOrSingleTag(String repeatOrSingleTag) {
        this.repeatOrSingleTag = repeatOrSingleTag;
    }

    private int day(int bit) {
        // Shifts the wanted bit down and masks it: repeats 37 (bits 0, 2 and 5) gives 1 for bit 2
        // and 0 for bit 1.
        return (repeats >> bit) & 1;
    }

    private void setDay(int bit, int on) {
        // Only exactly 1 sets the bit; 0 and any other value clear it. For example, repeats 37
        // with setDay(1, 1) becomes 39, and then setDay(0, 0) gives 38.
        repeats = on == 1 ? repeats | (1 << bit) : repeats & ~(1 << bit);
    }

    public int getMonday() {
        return day(0);
    }

    public void setMonday(int monday) {
        setDay(0, monday);
    }

    public int getTuesday() {
        return day(1);
    }

    public void setTuesday(int tuesday) {
        setDay(1, tuesday);
    }

    public int getWednesday() {
        return day(2);
    }

    public void setWednesday(int wednesday) {
        setDay(2, wednesday);
    }

    public int getThursday() {
        return day(3);
    }

    public void setThursday(int thursday) {
        setDay(3, thursday);
    }

    public int getFriday() {
        return day(4);
    }

    public void setFriday(int friday) {
        setDay(4, friday);
    }

    public int getSaturday() {
        return day(5);
    }

    public void setSaturday(int saturday) {
        setDay(5, saturday);
    }

    public int getSunday() {
        return day(6);
    }

    public void setSunday(int sunday) {
        setDay(6, sunday);
    }

    @Override
    public String toString() {
        return "AlarmClockInfo{" +
                "id=" + id +
                ", open=" + open +
                ", repeats=" + repeats +
                ", hours=" + hours +
                ", minutes=" + minutes +
                ", repeatOrSingleTag='" + repeatOrSingleTag + '\'' +
                '}';
    }
}
