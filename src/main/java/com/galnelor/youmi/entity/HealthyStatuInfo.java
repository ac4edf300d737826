/*
 * Mutable holder for one health entry: a name, instruction text, two int icon values for the
 * unbound and bound states, a value string and a test-time string. All fields have getters and
 * setters, and nothing is computed or checked.
 */
package com.galnelor.youmi.entity;

/**
 * 详细健康信息
 */
public class HealthyStatuInfo {

    private String function_name;
    private String function_instruction;
    private int function_icon_unbind;//未绑定
    private int function_icon_binded;//已绑定
    private String function_value;
    private String function_test_time;

    /**
     * Leaves every string null and both icon ints at 0.
     */
    public HealthyStatuInfo() {
    }


    /**
     * Fills only the name, the instruction and the two icons; the value and test time stay null
     * until their setters run.
     */
    public HealthyStatuInfo(String function_name, String function_instruction, int function_icon_unbind, int function_icon_binded) {
        this.function_name = function_name;
        this.function_instruction = function_instruction;
        this.function_icon_unbind = function_icon_unbind;
        this.function_icon_binded = function_icon_binded;
    }

    public String getFunction_name() {
        return function_name;
    }

    public void setFunction_name(String function_name) {
        this.function_name = function_name;
    }

    public String getFunction_instruction() {
        return function_instruction;
    }

    public void setFunction_instruction(String function_instruction) {
        this.function_instruction = function_instruction;
    }

    public int getFunction_icon_unbind() {
        return function_icon_unbind;
    }

    public void setFunction_icon_unbind(int function_icon_unbind) {
        this.function_icon_unbind = function_icon_unbind;
    }

    public int getFunction_icon_binded() {
        return function_icon_binded;
    }

    public void setFunction_icon_binded(int function_icon_binded) {
        this.function_icon_binded = function_icon_binded;
    }

    public String getFunction_value() {
        return function_value;
    }

    public void setFunction_value(String function_value) {
        this.function_value = function_value;
    }

    public String getFunction_test_time() {
        return function_test_time;
    }

    public void setFunction_test_time(String function_test_time) {
        this.function_test_time = function_test_time;
    }

    /**
     * Wraps every field in quotes, the int icons included, so an unset icon prints as '0' and an
     * unset string as 'null'.
     */
    @Override
    public String toString() {
        return "HealthyStatuInfo{" +
                "function_name='" + function_name + '\'' +
                ", function_instruction='" + function_instruction + '\'' +
                ", function_icon_unbind='" + function_icon_unbind + '\'' +
                ", function_icon_binded='" + function_icon_binded + '\'' +
                ", function_value='" + function_value + '\'' +
                ", function_test_time='" + function_test_time + '\'' +
                '}';
    }
}
