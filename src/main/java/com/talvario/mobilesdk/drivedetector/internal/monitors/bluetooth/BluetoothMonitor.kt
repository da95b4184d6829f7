package com.talvario.mobilesdk.drivedetector.internal.monitors.bluetooth

import com.talvario.mobilesdk.drivedetector.internal.datasources.bluetooth.BluetoothConnectionState
import com.talvario.mobilesdk.drivedetector.internal.event.BluetoothEvent
import com.talvario.mobilesdk.drivedetector.internal.util.DdTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/** The Bluetooth connection to a car device, from the OS Bluetooth connection events. */
internal interface BluetoothMonitor {
    data class Config(val enabled: Boolean)

    fun interface Factory {
        fun create(events: Flow<Any>, scope: CoroutineScope, config: Config): BluetoothMonitor
    }

    val bluetoothConnection: StateFlow<BluetoothEvent>
}

/** The value before any Bluetooth event is seen: state Unknown, no device. */
internal val UNKNOWN_BLUETOOTH_EVENT = BluetoothEvent(DdTime.ZERO, BluetoothConnectionState.Unknown, "")
