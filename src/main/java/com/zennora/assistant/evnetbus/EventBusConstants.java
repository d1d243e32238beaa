/*
 * Distinct int codes 0 to 4 that name event kinds. They carry meaning only by being unique, so a
 * new code needs an unused number.
 */
package com.zennora.assistant.evnetbus;

public class EventBusConstants {
    /**
     * wifi状态
     */
    public static final int EVENT_WIFI_STATE = 0;
    /**
     * 网络状态
     */
    public static final int EVENT_NETWORK_STATE_CHANGED_ACTION = 1;
    /**
     * 网络连接状态
     */
    public static final int EVENT_CONNECTIVITY_ACTION = 2;
    /**
     * wifi列表
     */
    public static final int EVENT_WIFI_LIST = 3;

    public static final int EVENT_WIFI_LIST_FAILED = 4;
}
