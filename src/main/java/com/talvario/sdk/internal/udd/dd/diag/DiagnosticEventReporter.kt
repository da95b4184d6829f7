package com.talvario.sdk.internal.udd.dd.diag

import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.DiagnosticEventSource
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.externaldiagnostics.SensorEngineExternalDiagnosticsSink
import kotlinx.coroutines.flow.map

/**
 * Listens for diagnostic events, and forwards them to [SensorEngineExternalDiagnosticsSink].
 */
internal class DiagnosticEventReporter(
    private val sink: SensorEngineExternalDiagnosticsSink,
    private val source: DiagnosticEventSource,
) {
    /**
     * Starts listening for events. This function suspends until there are no more events to
     * process.
     */
    suspend fun run() {
        // Each event is converted and pushed in arrival order; a slow pushEvent delays later
        // events, and any thrown exception ends run.
        source.events
            .map { it.toSensorEngineEvent() }
            .collect { sink.pushEvent(it) }
    }
}
