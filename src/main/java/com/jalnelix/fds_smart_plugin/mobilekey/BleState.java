/*
 * Outcome codes for the BLE mobile-key flow, covering adapter and permission checks, scanning, MAC
 * validation, and GATT connect, discovery, service, characteristic read, write and notify steps.
 * Each constant carries an explicit int code, 0 to 21 in declaration order, returned by getValue.
 */
package com.jalnelix.fds_smart_plugin.mobilekey;

public enum BleState {
    BLE_ENABLE(0),
    BLE_NOT_SUPPORT(1),
    BLUETOOTH_PERMISSION_NOT_GRANTED(2),
    LOCATION_PERMISSION_NOT_GRANTED(3),
    BLUETOOTH_DISENABLE(4),
    LOCATION_DISENABLE(5),
    BLE_SCAN_NOT_FOUND(6),
    BLE_SCAN_FAIL(7),
    MAC_ILLEGAL(8),
    GATT_CONNECT_FAIL(9),
    GATT_DISCOVER_FAIL(10),
    GATT_SERVICE_DISENABLE(11),
    GATT_SERVICE_UUID_ILLEGAL(12),
    GATT_DATA_ILLEGAL(13),
    GATT_CHARACTERISTIC_UUID_ILLEGAL(14),
    GATT_CHARACTERISTIC_DISENABLE(15),
    GATT_CHARACTERISTIC_WRITE_NOT_SUPPORT(16),
    GATT_CHARACTERISTIC_WRITE_FAIL(17),
    GATT_CHARACTERISTIC_READ_FAIL(18),
    GATT_CHARACTERISTIC_NOTIFY_FAIL(19),
    GATT_BUSY(20),
    GATT_TIMEOUT_FAIL(21),
    ;

    /**
     * Held apart from ordinal(), so reordering the constants would not change a code callers
     * receive.
     */
    private final int value;

    BleState(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
