package com.talvario.sdk.bluetooth;

/**
 * Which Bluetooth stack CmtBluetoothProvider hands out: the device's own (REAL) or the socket
 * shim used for testing (MOCK).
 */
public enum CmtBluetoothType {
    REAL,
    MOCK
}
