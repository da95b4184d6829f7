/*
 * Declares the contract for a monitor that publishes an on-foot belief as a state flow, along with
 * its settings and a factory that builds one from a scope and an event stream.
 */
package com.talvario.mobilesdk.drivedetector.internal.monitors.onfoot

import com.talvario.mobilesdk.drivedetector.internal.event.Event
import com.talvario.mobilesdk.drivedetector.internal.event.OnFootBeliefEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlin.time.Duration

interface OnFootMonitor {
    val isOnFoot: StateFlow<OnFootBeliefEvent>

    data class Config(
        val enabled: Boolean,
        val maxAge: Duration,
        val numEvents: Int,
        val minConfidence: Int
    ) {
        fun validated(): Config {
            // Throws IllegalStateException when numEvents is below 1; the other fields go
            // unchecked.
            check(numEvents >= 1) { "numEvents < 1" }
            return this
        }
    }

    interface Factory {
        fun create(scope: CoroutineScope, events: Flow<Event>, config: Config): OnFootMonitor
    }
}
