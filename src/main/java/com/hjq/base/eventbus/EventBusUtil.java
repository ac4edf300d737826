/*
 * Wraps EventBus's default instance, so every register, unregister and post made here share one
 * bus and reach the same subscribers, such as BaseFragment.
 */
package com.hjq.base.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 工具类（默认总线）
 */
public final class EventBusUtil {

    private EventBusUtil() {
    }

    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    /**
     * 发送普通事件
     */
    public static void sendEvent(Event event) {
        EventBus.getDefault().post(event);
    }

    /**
     * 发送粘性事件：已注册的订阅者也会收到，之后注册的粘性订阅者再收到最后一个
     */
    public static void sendStickyEvent(Event event) {
        EventBus.getDefault().postSticky(event);
    }
}
