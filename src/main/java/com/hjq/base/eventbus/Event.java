/*
 * Holds a code and optional data, both fixed at construction; the one-argument constructor leaves
 * data null.
 */
package com.hjq.base.eventbus;

/**
 * EventBus 事件：事件码（见 {@link C.EventCode}）和可选的数据
 */
public class Event<T> {

    private final int code;
    private final T data;

    public Event(int code) {
        this(code, null);
    }

    public Event(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
