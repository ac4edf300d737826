/*
 * Holds a function name and two int fields, unAddFirst and isAdded; the class never checks their
 * values, and toString prints all three.
 */
package com.galnelor.youmi.entity;

/**
 * 编辑功能
 */
public class EditFunctionInfo {
    private int unAddFirst;
    private String functionName;
    private int isAdded;

    /**
     * Leaves unAddFirst at Java's default of 0.
     */
    public EditFunctionInfo(String functionName, int isAdded) {
        this.functionName = functionName;
        this.isAdded = isAdded;
    }

    /**
     * Sets all three fields, including unAddFirst.
     */
    public EditFunctionInfo(int unAddFirst, String functionName, int isAdded) {
        this.unAddFirst = unAddFirst;
        this.functionName = functionName;
        this.isAdded = isAdded;
    }

    public int getUnAddFirst() {
        return unAddFirst;
    }

    public void setUnAddFirst(int unAddFirst) {
        this.unAddFirst = unAddFirst;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    /**
     * Returns an int, so callers compare against numbers rather than true or false.
     */
    public int getIsAdded() {
        return isAdded;
    }

    public void setIsAdded(int isAdded) {
        this.isAdded = isAdded;
    }

    @Override
    public String toString() {
        return "EditFunctionInfo{" +
                "unAddFirst=" + unAddFirst +
                ", functionName='" + functionName + '\'' +
                ", isAdded=" + isAdded +
                '}';
    }
}
