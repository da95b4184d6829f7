/*
 * Forwards every app state emitted by AppStateProvider to the diagnostic event sink, converted by
 * toDiagnosticEvent.
 */
package com.talvario.mobilesdk.drivedetector.internal.appstate

import com.talvario.mobilesdk.appstate.tminternal.AppStateProvider
import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.DiagnosticEventSink
import com.talvario.mobilesdk.drivedetector.internal.diagnostics.converters.toDiagnosticEvent
import kotlinx.coroutines.flow.map

class AppStateDiagnosticsReporterImpl(
    private val diagnosticEventSink: DiagnosticEventSink,
    private val appStateProvider: AppStateProvider,
) : AppStateDiagnosticsReporter {

    /**
     * Suspends while pushing each converted state in emission order, until the flow completes or
     * the coroutine is cancelled.
     */
    override suspend fun run() = appStateProvider.observeState()
        .map { it.toDiagnosticEvent() }
        .collect(diagnosticEventSink::pushEvent)
}
