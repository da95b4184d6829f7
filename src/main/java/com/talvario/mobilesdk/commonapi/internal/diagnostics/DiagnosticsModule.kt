/*
 * Declares bindings that expose DiagnosticEventManager as both the diagnostic sink and source, and
 * supplies the Json instance marked with DiagnosticJson.
 */
package com.talvario.mobilesdk.commonapi.internal.diagnostics

import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.DiagnosticEventSink
import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.DiagnosticEventSource
import kotlinx.serialization.json.Json

abstract class DiagnosticsModule {

    abstract fun bindDiagnosticEventSink(
        diagnosticEventManager: DiagnosticEventManager
    ): DiagnosticEventSink

    abstract fun bindDiagnosticEventSource(
        diagnosticEventManager: DiagnosticEventManager
    ): DiagnosticEventSource

    companion object {
        @DiagnosticJson
        fun provideDiagnosticJson(): Json {
            return Json {
                // Without this, properties still at their default values would be left out of
                // encoded event values.
                encodeDefaults = true
            }
        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class DiagnosticJson
}
