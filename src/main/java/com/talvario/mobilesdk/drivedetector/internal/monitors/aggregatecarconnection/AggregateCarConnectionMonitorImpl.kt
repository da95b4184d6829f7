/*
 * Merges the latest car connection, UI mode and Bluetooth events into a single
 * AggregateCarConnectionEvent StateFlow. Whenever any source flow emits, combine pairs that value
 * with the other two sources' current values and rebuilds the aggregate through aggregate.
 */
package com.talvario.mobilesdk.drivedetector.internal.monitors.aggregatecarconnection

import com.talvario.mobilesdk.drivedetector.internal.event.AggregateCarConnectionEvent
import com.talvario.mobilesdk.drivedetector.internal.event.BluetoothEvent
import com.talvario.mobilesdk.drivedetector.internal.event.CarConnectionEvent
import com.talvario.mobilesdk.drivedetector.internal.event.UiModeEvent
import com.talvario.mobilesdk.drivedetector.internal.monitors.bluetooth.BluetoothMonitor
import com.talvario.mobilesdk.drivedetector.internal.monitors.carconnection.CarConnectionMonitor
import com.talvario.mobilesdk.drivedetector.internal.monitors.uimode.UiModeMonitor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import java.util.Collections

/**
 * Aggregates all the car connected criteria into a single state flow.
 */
internal class AggregateCarConnectionMonitorImpl(
    carConnectionMonitor: CarConnectionMonitor,
    uiModeMonitor: UiModeMonitor,
    bluetoothMonitor: BluetoothMonitor,
    scope: CoroutineScope,
) : AggregateCarConnectionMonitor {
    /**
     * The initial value is built from the sources' current values, so connection holds a real
     * aggregate from construction on instead of waiting for combine's first emission; Eagerly
     * starts collecting in scope right away.
     */
    private val _connection = combine(
        carConnectionMonitor.connection,
        uiModeMonitor.uiMode,
        bluetoothMonitor.bluetoothConnection,
    ) { carConnection, uiMode, bluetooth ->
        aggregate(carConnection, uiMode, bluetooth)
    }.stateIn(scope, SharingStarted.Eagerly, aggregate(
        carConnectionMonitor.connection.value,
        uiModeMonitor.uiMode.value,
        bluetoothMonitor.bluetoothConnection.value,
    ))

    override val connection: StateFlow<AggregateCarConnectionEvent>
        get() = _connection

    // The aggregate event takes the latest time of its three source events.
    private fun aggregate(
        carConnection: CarConnectionEvent,
        uiMode: UiModeEvent,
        bluetooth: BluetoothEvent
    ): AggregateCarConnectionEvent {
        // Collections.max needs a non-empty list of comparable times, and here the list always has
        // three. For example, times 5, 9 and 7 give an aggregate time of 9.
        return AggregateCarConnectionEvent(
            Collections.max(listOf(carConnection, uiMode, bluetooth).map { it.time }),
            carConnection,
            uiMode,
            bluetooth,
        )
    }
}
