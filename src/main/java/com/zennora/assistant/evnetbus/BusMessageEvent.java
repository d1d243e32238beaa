package com.zennora.assistant.evnetbus;

import java.util.List;

/**
 * One EventBus message: its type (see EventBusConstants), a single value and a list.
 */
public class BusMessageEvent<T> {
    private final int type;
    private final T obj;
    private final List<T> list;

    public BusMessageEvent(int type, T obj, List<T> list) {
        this.type = type;
        this.obj = obj;
        this.list = list;
    }

    public int getType() {
        return type;
    }

    public T getObj() {
        return obj;
    }

    public List<T> getList() {
        return list;
    }
}
