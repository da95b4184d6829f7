/*
 * Builds the car connection monitor, choosing between a live and a disabled implementation from
 * the config. The live one keeps only car connection OS events from the shared flow, maps each OS
 * connection type to a CarConnectionType and exposes the newest result as a StateFlow. That flow
 * is collected in the given scope for as long as the scope is active.
 */
package com.talvario.mobilesdk.drivedetector.internal.monitors.carconnection

import com.talvario.mobilesdk.drivedetector.internal.datasources.car.CarConnectionType
import com.talvario.mobilesdk.drivedetector.internal.datasources.car.toConnectionType
import com.talvario.mobilesdk.drivedetector.internal.event.CarConnectionEvent
import com.talvario.mobilesdk.drivedetector.internal.event.CarConnectionOsEvent
import com.talvario.mobilesdk.drivedetector.internal.util.DdTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

internal class CarConnectionMonitorFactoryImpl : CarConnectionMonitor.Factory {
    override fun create(
        events: Flow<Any>,
        scope: CoroutineScope,
        config: CarConnectionMonitor.Config
    ): CarConnectionMonitor {
        // A disabled config yields DisabledCarConnectionMonitor, so this factory launches no
        // collector on events.
        return if (config.enabled) {
            CarConnectionMonitorImpl(events, scope)
        } else {
            DisabledCarConnectionMonitor()
        }
    }
}

/**
 * [CarConnectionMonitor] impl that just sources the car connection events out of the [events] flow and
 * loads that into [connection] as [CarConnectionEvent]s.
 */
private class CarConnectionMonitorImpl(
    events: Flow<Any>,
    scope: CoroutineScope
) : CarConnectionMonitor {

    /**
     * Readers get a placeholder with DdTime.ZERO and an Unknown type until the first OS event; as
     * with any StateFlow, a mapped event equal to the current value is not re-emitted.
     */
    private val _connection: StateFlow<CarConnectionEvent> =
        events
            .filterIsInstance<CarConnectionOsEvent>()
            .map { osEvent: CarConnectionOsEvent ->
                CarConnectionEvent(
                    time = osEvent.time,
                    connectionType = osEvent.connectionType.toConnectionType(),
                )
            }.stateIn(
                scope = scope,
                started = SharingStarted.Eagerly,
                initialValue = CarConnectionEvent(
                    time = DdTime.ZERO,
                    connectionType = CarConnectionType.Unknown,
                )
            )

    override val connection: StateFlow<CarConnectionEvent> = _connection
}
