/*
 * Keeps the time and the view id of the last accepted click in one shared instance, returned by
 * aspectOf. Static getter and setter pairs take that instance as an argument, so code outside the
 * class can read and update the two private fields. No advice is declared in this class itself.
 */
package com.galnelor.youmi.module.aop;

import org.aspectj.lang.annotation.Aspect;

/**
 * {@link SingleClick} 切面：记录上次放行的点击时间和 View id。
 * 判断已织入调用方（LoginActivity.onClickAdvice），调用方通过下面的 ajc 访问方法读写这两个字段。
 */
@Aspect
public class SingleClickAspect {

    /**
     * One instance exists for the whole process, so the remembered click is shared across all
     * screens and views.
     */
    private static final SingleClickAspect INSTANCE = new SingleClickAspect();

    /** 上次点击的时间 */
    private long mLastTime;

    /** 上次点击的 View id */
    private int mLastId;

    /**
     * Callers must obtain the instance here to pass to the accessors below.
     */
    public static SingleClickAspect aspectOf() {
        return INSTANCE;
    }

    /**
     * Each accessor works on the instance it is passed: this pair handles mLastTime, the next pair
     * handles mLastId. Both fields start at 0 until the first set call.
     */
    public static long ajc$inlineAccessFieldGet$com_galnelor_youmi_module_aop_SingleClickAspect$com_galnelor_youmi_module_aop_SingleClickAspect$mLastTime(SingleClickAspect aspect) {
        return aspect.mLastTime;
    }

    public static void ajc$inlineAccessFieldSet$com_galnelor_youmi_module_aop_SingleClickAspect$com_galnelor_youmi_module_aop_SingleClickAspect$mLastTime(SingleClickAspect aspect, long value) {
        aspect.mLastTime = value;
    }

    public static int ajc$inlineAccessFieldGet$com_galnelor_youmi_module_aop_SingleClickAspect$com_galnelor_youmi_module_aop_SingleClickAspect$mLastId(SingleClickAspect aspect) {
        return aspect.mLastId;
    }

    public static void ajc$inlineAccessFieldSet$com_galnelor_youmi_module_aop_SingleClickAspect$com_galnelor_youmi_module_aop_SingleClickAspect$mLastId(SingleClickAspect aspect, int value) {
        aspect.mLastId = value;
    }
}
