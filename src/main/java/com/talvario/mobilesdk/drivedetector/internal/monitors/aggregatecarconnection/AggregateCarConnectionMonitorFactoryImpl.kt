/*
 * Chooses between a real aggregate monitor and a disabled one based on the config's enabled flag.
 * When enabled, it builds the car connection, UI mode and Bluetooth monitors from their injected
 * factories and wires them into AggregateCarConnectionMonitorImpl, all sharing the same scope.
 */
package com.talvario.mobilesdk.drivedetector.internal.monitors.aggregatecarconnection

import com.talvario.mobilesdk.drivedetector.internal.event.Event
import com.talvario.mobilesdk.drivedetector.internal.monitors.bluetooth.BluetoothMonitor
import com.talvario.mobilesdk.drivedetector.internal.monitors.carconnection.CarConnectionMonitor
import com.talvario.mobilesdk.drivedetector.internal.monitors.uimode.UiModeMonitor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal class AggregateCarConnectionMonitorFactoryImpl(
    private val carConnectionMonitor: CarConnectionMonitor.Factory,
    private val uiModeMonitor: UiModeMonitor.Factory,
    private val bluetoothMonitor: BluetoothMonitor.Factory,
) : AggregateCarConnectionMonitor.Factory {
    override fun create(
        scope: CoroutineScope,
        events: Flow<Event>,
        config: AggregateCarConnectionMonitor.Config
    ): AggregateCarConnectionMonitor {
        return if (config.enabled) {
            // The car connection and Bluetooth factories take events before scope, while the UI
            // mode factory takes scope first, so each call's argument order must match its own
            // factory.
            AggregateCarConnectionMonitorImpl(
                carConnectionMonitor.create(
                    events,
                    scope,
                    config.carConnectionMonitorConfig
                ),
                uiModeMonitor.create(scope, events, config.uiModeMonitorConfig),
                bluetoothMonitor.create(events, scope, config.bluetoothMonitorConfig),
                scope,
            )
        } else {
            // No sub-monitors are created on this path.
            DisabledAggregateCarConnectionMonitor()
        }
    }
}
