/*
 * Declares the contract for a monitor that exposes one combined car connection state, along with
 * its configuration and the factory that builds it from a scope and the event stream. The config
 * carries one nested config for each source monitor (car connection, UI mode, Bluetooth), and the
 * factory passes each to the matching monitor.
 */
package com.talvario.mobilesdk.drivedetector.internal.monitors.aggregatecarconnection

import com.talvario.mobilesdk.drivedetector.internal.event.AggregateCarConnectionEvent
import com.talvario.mobilesdk.drivedetector.internal.event.Event
import com.talvario.mobilesdk.drivedetector.internal.monitors.bluetooth.BluetoothMonitor
import com.talvario.mobilesdk.drivedetector.internal.monitors.carconnection.CarConnectionMonitor
import com.talvario.mobilesdk.drivedetector.internal.monitors.uimode.UiModeMonitor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

internal interface AggregateCarConnectionMonitor {
    /**
     * Non-null StateFlow, so a current aggregate value can always be read.
     */
    val connection: StateFlow<AggregateCarConnectionEvent>

    data class Config(
        // Whether the monitor is enabled. If it is disabled, no underlying monitors are set up.
        val enabled: Boolean = true,
        val carConnectionMonitorConfig: CarConnectionMonitor.Config,
        val uiModeMonitorConfig: UiModeMonitor.Config,
        val bluetoothMonitorConfig: BluetoothMonitor.Config,
    )

    interface Factory {
        fun create(scope: CoroutineScope, events: Flow<Event>, config: Config): AggregateCarConnectionMonitor
    }
}
