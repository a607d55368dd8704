package com.yx.epa.baselibrary.eventbus;

/**
 * EventBus 事件：eventCode 说明发生了什么，data 是可选的携带数据（可以为 null）。
 */
public class EventCenter<T> {

    /**
     * 事件码
     */
    private int eventCode = -1;

    /**
     * 携带的数据
     */
    private T data;

    public EventCenter(int eventCode) {
        this(eventCode, null);
    }

    public EventCenter(int eventCode, T data) {
        this.eventCode = eventCode;
        this.data = data;
    }

    public int getEventCode() {
        return eventCode;
    }

    public T getData() {
        return data;
    }
}
