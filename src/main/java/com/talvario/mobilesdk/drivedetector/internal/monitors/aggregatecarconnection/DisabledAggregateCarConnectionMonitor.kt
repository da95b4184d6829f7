/*
 * Supplies a fixed aggregate car connection value for when the aggregate monitor is switched off.
 */
package com.talvario.mobilesdk.drivedetector.internal.monitors.aggregatecarconnection

import com.talvario.mobilesdk.drivedetector.internal.event.AggregateCarConnectionEvent
import com.talvario.mobilesdk.drivedetector.internal.monitors.bluetooth.DisabledBluetoothMonitor
import com.talvario.mobilesdk.drivedetector.internal.monitors.carconnection.DisabledCarConnectionMonitor
import com.talvario.mobilesdk.drivedetector.internal.monitors.uimode.DisableUiModeMonitor
import com.talvario.mobilesdk.drivedetector.internal.util.DdTime
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The aggregate monitor when it is switched off: every source stays unknown, so never connected. */
internal class DisabledAggregateCarConnectionMonitor : AggregateCarConnectionMonitor {
    /**
     * Builds the one value at construction by reading three throwaway disabled monitors. Its parts
     * therefore equal their fixed defaults: Unknown car connection, Unknown ui mode and
     * UNKNOWN_BLUETOOTH_EVENT, stamped DdTime.ZERO. asStateFlow hides the mutable flow, so the
     * value never changes.
     */
    override val connection: StateFlow<AggregateCarConnectionEvent> = MutableStateFlow(
        AggregateCarConnectionEvent(
            DdTime.ZERO,
            DisabledCarConnectionMonitor().connection.value,
            DisableUiModeMonitor().uiMode.value,
            DisabledBluetoothMonitor().bluetoothConnection.value,
        )
    ).asStateFlow()
}
