/*
 * Lets a screen opt out of swipe-back by overriding isSwipeEnable; it is enabled by default.
 */
package com.galnelor.youmi.module.action;

/**
 * 侧滑返回意图
 */
public interface SwipeAction {

    /**
     * 是否使用侧滑返回
     */
    default boolean isSwipeEnable() {
        return true;
    }
}
