/*
 * Supplies a car connection state that never changes, for when the car connection monitor is off.
 */
package com.talvario.mobilesdk.drivedetector.internal.monitors.carconnection

import com.talvario.mobilesdk.drivedetector.internal.datasources.car.CarConnectionType
import com.talvario.mobilesdk.drivedetector.internal.event.CarConnectionEvent
import com.talvario.mobilesdk.drivedetector.internal.util.DdTime
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The car connection monitor when it is switched off: the connection stays Unknown. */
internal class DisabledCarConnectionMonitor : CarConnectionMonitor {
    /**
     * Fixed at DdTime.ZERO with CarConnectionType.Unknown. DisabledAggregateCarConnectionMonitor
     * reads this value for its car part, and asStateFlow keeps callers from setting it.
     */
    override val connection: StateFlow<CarConnectionEvent> =
        MutableStateFlow(CarConnectionEvent(DdTime.ZERO, CarConnectionType.Unknown)).asStateFlow()
}
