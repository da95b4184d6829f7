/*
 * Forwards drive-detector activity to a diagnostics sink through two concurrent collectors that
 * share one sink. One turns raw events from the event source into diagnostic events and drops
 * kinds it cannot convert. The other turns each state the state runner emits into a diagnostic
 * event. Entries from the two streams can therefore reach the sink interleaved in any order.
 */
package com.talvario.mobilesdk.drivedetector.internal.diagnostics

import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.DiagnosticEventSink
import com.talvario.mobilesdk.drivedetector.internal.diagnostics.converters.toDiagnostic
import com.talvario.mobilesdk.drivedetector.internal.diagnostics.converters.toDiagnosticEvent
import com.talvario.mobilesdk.drivedetector.internal.event.ActivityEvent
import com.talvario.mobilesdk.drivedetector.internal.event.BluetoothConnectionOsEvent
import com.talvario.mobilesdk.drivedetector.internal.event.EventSource
import com.talvario.mobilesdk.drivedetector.internal.event.GeofenceBreakEvent
import com.talvario.mobilesdk.drivedetector.internal.event.StepCountEvent
import com.talvario.mobilesdk.drivedetector.internal.event.UatEvent
import com.talvario.mobilesdk.drivedetector.internal.statemachine.StateRunner
import com.talvario.mobilesdk.drivedetector.internal.util.logging.AgeFormatter
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

/**
 * The age formatter is passed to every converter, so all diagnostics render ages the same way.
 */
internal class DetectingDiagnosticsReporterImpl(
    private val eventSource: EventSource,
    private val stateRunner: StateRunner,
    private val diagnosticEventSink: DiagnosticEventSink,
    internal val ageFormatter: AgeFormatter
) : DetectingDiagnosticsReporter {

    /**
     * Suspends until both collectors end; if one throws, the scope cancels the other and rethrows.
     */
    override suspend fun run() {
        coroutineScope {
            launch { reportEventDiagnostics() }
            launch { reportStateChanges() }
        }.join()
    }

    /**
     * Suspends for as long as the event flow stays open, pushing each converted event in arrival
     * order.
     */
    internal suspend fun reportEventDiagnostics() {
        eventSource.events
            .mapNotNull {
                // Events without a diagnostic representation are dropped
                when(it) {
                    is GeofenceBreakEvent -> it.toDiagnosticEvent(ageFormatter)
                    is ActivityEvent -> it.toDiagnosticEvent(ageFormatter)
                    is UatEvent -> it.toDiagnosticEvent(ageFormatter)
                    is BluetoothConnectionOsEvent -> it.toDiagnostic(ageFormatter)
                    is StepCountEvent -> it.toDiagnosticEvent(ageFormatter)
                    else -> null
                }
            }
            .collect { diagnosticEventSink.pushEvent(it) }
    }


    /**
     * Every emitted state is pushed, so a repeated state is reported again only if the flow emits
     * it again.
     */
    internal suspend fun reportStateChanges() {
        stateRunner.getState()
            .map { it.toDiagnosticEvent(ageFormatter) }
            .collect { diagnosticEventSink.pushEvent(it) }

    }

}
