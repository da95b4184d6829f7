package com.talvario.mobilesdk.drivedetector.internal.monitors.bluetooth

import com.talvario.mobilesdk.drivedetector.internal.event.BluetoothEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The Bluetooth monitor when it is switched off: the connection stays Unknown. */
internal class DisabledBluetoothMonitor : BluetoothMonitor {
    override val bluetoothConnection: StateFlow<BluetoothEvent> =
        MutableStateFlow(UNKNOWN_BLUETOOTH_EVENT).asStateFlow()
}
