package com.talvario.mobilesdk.drivedetector.internal.monitors.carconnection

import com.talvario.mobilesdk.drivedetector.internal.event.CarConnectionEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/** The car (Android Auto) connection type, from the OS car connection events. */
interface CarConnectionMonitor {
    data class Config(val enabled: Boolean)

    fun interface Factory {
        fun create(events: Flow<Any>, scope: CoroutineScope, config: Config): CarConnectionMonitor
    }

    val connection: StateFlow<CarConnectionEvent>
}
