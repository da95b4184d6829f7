package com.talvario.mobilesdk.commonapi.tminternal.diagnostics

import kotlinx.coroutines.flow.Flow

/**
 * The diagnostic events pushed to the matching [DiagnosticEventSink].
 */
interface DiagnosticEventSource {
    val events: Flow<DiagnosticEvent>
}
