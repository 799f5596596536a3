/*
 * Two GATT activity states, idle and busy, each holding an int code and a text label.
 */
package com.jalnelix.fds_smart_plugin.mobilekey;

public enum GattState {
    IDLE(0, "空闲"),
    BUSY(1, "忙碌");

    private final int code;
    private final String message;

    GattState(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
