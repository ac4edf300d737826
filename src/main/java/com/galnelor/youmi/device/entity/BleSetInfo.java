/*
 * Holds one snapshot of the band's settings: which hand it is worn on, the screen-brightness,
 * sedentary-reminder and weather switches, a do-not-disturb mode object, and the clock, distance
 * and temperature unit choices. It is a plain mutable bean with no validation. Each field is read
 * and written only through its own setter and getter, and each boolean field also has an isX
 * accessor that returns the same field as its getX. As a result, both accessor naming styles
 * always see identical values.
 */
package com.galnelor.youmi.device.entity;

public class BleSetInfo {

    /**
     * Kept as a plain int with no range check, so any value passed to the constructor or the
     * setter is stored and returned unchanged.
     */
    private int wearing_direction;          //左右手 0x00：左手 0x01 : 右手
    private boolean screenbright_open;      //屏幕亮度 0x00：关闭 0x01：打开
    private boolean sedentarremind_open;    //久坐提醒 0x00：关闭 0x01 : 打开
    /**
     * Unlike the other switches this is an object reference, not a flag. It stays null after the
     * no-arg constructor until setDndMode is called, and toString then prints it as "null".
     */
    private BleDNDMode dndMode;             //勿扰时间 0x00：关闭 0x01 : 打开
    private boolean weather_open;           //天气 0x00：关闭 0x01 : 打开
    private boolean hour24_system;          //时间制式 0x00：12小时制 0x01 : 24小时制
    private boolean km_system;              //公里 0x00：英里 0x01 : 公里
    private boolean celsius_system;         //摄氏度 0x00：华氏度 0x01 : 摄氏度
    /**
     * Leaves every field at its Java default: wearing_direction 0, every boolean false and dndMode
     * null.
     */
    public BleSetInfo() {
    }

    /**
     * Arguments are taken in the same order as the fields are declared. Mixing up two adjacent
     * boolean arguments compiles silently, because they share a type.
     */
    public BleSetInfo(int wearing_direction, boolean screenbright_open, boolean sedentarremind_open, BleDNDMode dndMode, boolean weather_open, boolean hour24_system, boolean km_system, boolean celsius_system) {
        this.wearing_direction = wearing_direction;
        this.screenbright_open = screenbright_open;
        this.sedentarremind_open = sedentarremind_open;
        this.dndMode = dndMode;
        this.weather_open = weather_open;
        this.hour24_system = hour24_system;
        this.km_system = km_system;
        this.celsius_system = celsius_system;
    }

    public void setWearing_direction(int wearing_direction) {
        this.wearing_direction = wearing_direction;
    }

    public int getWearing_direction() {
        return wearing_direction;
    }

    public void setScreenbright_open(boolean screenbright_open) {
        this.screenbright_open = screenbright_open;
    }

    public boolean getScreenbright_open() {
        return screenbright_open;
    }

    public void setSedentarremind_open(boolean sedentarremind_open) {
        this.sedentarremind_open = sedentarremind_open;
    }

    public boolean getSedentarremind_open() {
        return sedentarremind_open;
    }

    public BleDNDMode getDndMode() {
        return dndMode;
    }

    public void setDndMode(BleDNDMode dndMode) {
        this.dndMode = dndMode;
    }

    public void setWeather_open(boolean weather_open) {
        this.weather_open = weather_open;
    }

    public boolean getWeather_open() {
        return weather_open;
    }

    public void setHour24_system(boolean hour24_system) {
        this.hour24_system = hour24_system;
    }

    public boolean getHour24_system() {
        return hour24_system;
    }

    public void setKm_system(boolean km_system) {
        this.km_system = km_system;
    }

    public boolean getKm_system() {
        return km_system;
    }

    public void setCelsius_system(boolean celsius_system) {
        this.celsius_system = celsius_system;
    }

    public boolean getCelsius_system() {
        return celsius_system;
    }

    /**
     * The isX accessors below duplicate the getX accessors above field for field. Both styles can
     * be used interchangeably by callers or serializers.
     */
    public boolean isScreenbright_open() {
        return screenbright_open;
    }

    public boolean isSedentarremind_open() {
        return sedentarremind_open;
    }

    public boolean isWeather_open() {
        return weather_open;
    }

    public boolean isHour24_system() {
        return hour24_system;
    }

    public boolean isKm_system() {
        return km_system;
    }

    public boolean isCelsius_system() {
        return celsius_system;
    }

    /**
     * Lists every field in declaration order. dndMode is rendered through its own toString, or as
     * "null" when unset.
     */
    @Override
    public String toString() {
        return "BleSetInfo{" +
                "wearing_direction=" + wearing_direction +
                ", screenbright_open=" + screenbright_open +
                ", sedentarremind_open=" + sedentarremind_open +
                ", dndMode=" + dndMode +
                ", weather_open=" + weather_open +
                ", hour24_system=" + hour24_system +
                ", km_system=" + km_system +
                ", celsius_system=" + celsius_system +
                '}';
    }
}
