/*
 * Read-only item holding a title, a second line of text and an int pic. All three are set once by
 * the constructor, and there are no setters.
 */
package com.galnelor.youmi.entity;

/**
 * 绑定设备后的健康功能项
 */
public class HealthyStatuInfoBindDevice {

    private String title;
    private String instructionSecond;
    private int pic;

    public HealthyStatuInfoBindDevice(String title, String instructionSecond, int pic) {
        this.title = title;
        this.instructionSecond = instructionSecond;
        this.pic = pic;
    }

    public String getTitle() {
        return title;
    }

    public String getInstructionSecond() {
        return instructionSecond;
    }

    public int getPic() {
        return pic;
    }
}
