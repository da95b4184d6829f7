/*
 * Builds the Bluetooth monitor: when the config enables it, a private implementation filters the
 * shared event flow down to Bluetooth connection OS events, converts each into a BluetoothEvent
 * and holds the latest in a StateFlow; otherwise a disabled monitor is returned. The collection
 * runs in the caller's scope, so it lives until that scope is cancelled.
 */
package com.talvario.mobilesdk.drivedetector.internal.monitors.bluetooth

import com.talvario.mobilesdk.drivedetector.internal.datasources.bluetooth.toConnectionState
import com.talvario.mobilesdk.drivedetector.internal.event.BluetoothConnectionOsEvent
import com.talvario.mobilesdk.drivedetector.internal.event.BluetoothEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn

internal class BluetoothMonitorFactoryImpl : BluetoothMonitor.Factory {
    override fun create(
        events: Flow<Any>,
        scope: CoroutineScope,
        config: BluetoothMonitor.Config
    ): BluetoothMonitor {
        // The config is read once here, so changing it later does not switch a monitor that has
        // already been created.
        return if (config.enabled) {
            BluetoothMonitorImpl(events, scope)
        } else {
            DisabledBluetoothMonitor()
        }
    }
}

/**
 * [BluetoothMonitor] impl that just sources the Bluetooth connection events out of the [events] flow and
 * loads that into [bluetoothConnection] as [BluetoothEvent]s.
 */
private class BluetoothMonitorImpl constructor(
    events: Flow<Any>,
    scope: CoroutineScope
) : BluetoothMonitor {

    /**
     * Eagerly starts collecting at construction, so events that arrive before any subscriber still
     * update the value; until the first one arrives, readers see UNKNOWN_BLUETOOTH_EVENT.
     */
    private val _connectionBeliefEvents: StateFlow<BluetoothEvent> =
        events
            .filterIsInstance<BluetoothConnectionOsEvent>()
            .mapNotNull { osEvent: BluetoothConnectionOsEvent ->
                BluetoothEvent(
                    time = osEvent.time,
                    connectionState = toConnectionState(osEvent.connectionState),
                    macAddress = osEvent.deviceAddress
                )
            }
            .stateIn(
                scope = scope,
                started = SharingStarted.Eagerly,
                initialValue = UNKNOWN_BLUETOOTH_EVENT
            )

    override val bluetoothConnection: StateFlow<BluetoothEvent> = _connectionBeliefEvents
}
