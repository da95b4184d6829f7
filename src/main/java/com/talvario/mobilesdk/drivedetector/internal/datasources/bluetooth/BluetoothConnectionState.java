/*
 * Lists the three Bluetooth connection states, Unknown included, and caches them once as a Kotlin
 * EnumEntries list.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.bluetooth;

import kotlin.enums.a_2;

public enum BluetoothConnectionState {
    Connected,
    Disconnected,
    Unknown;

    private static final kotlin.enums.EnumEntries $ENTRIES = a_2.a(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
