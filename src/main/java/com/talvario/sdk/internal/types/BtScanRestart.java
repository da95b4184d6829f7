package com.talvario.sdk.internal.types;

/**
 * What asked for the Bluetooth scan to be restarted.
 */
public enum BtScanRestart {
    BATTERY_CHARGING,
    BLUETOOTH_A2DP,
    BLUETOOTH_HEADSET,
    BLUETOOTH_TOGGLE,
    CONFIG_CHANGE,
    DEVICE_STILL,
    DOZE_MODE_OFF,
    GPS_ENABLED_CHANGE,
    PASSIVE_BURST,
    PING_SCAN,
    POWER_CONNECTED,
    SCAN_RESULT,
    SCREEN_ON,
    SERVICE_START,
    START_TAG_CONNECTION,
    TAG_LINKING_END,
    TAG_LINKING_START,
    WIFI_LOST
}
