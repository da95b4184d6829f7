/*
 * Turns keyed diagnostic events into timestamped records with JSON-encoded values and broadcasts
 * them on a shared flow. The record time comes from the event itself, falling back to the current
 * system time with an error log when the event carries none.
 */
package com.talvario.mobilesdk.commonapi.internal.diagnostics

import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.DiagnosticEvent
import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.DiagnosticEventSink
import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.DiagnosticEventSource
import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.KeyedDiagnosticEvent
import com.talvario.mobilesdk.drivedetector.logger.tminternal.Logger
import com.talvario.mobilesdk.drivedetector.logger.tminternal.logger
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.serialization.json.Json

class DiagnosticEventManager(
    @DiagnosticsModule.DiagnosticJson private val json: Json,
    private val timeProvider: TimeProvider
) : DiagnosticEventSink, DiagnosticEventSource {
    private val logger: Logger = logger("DD.DiagnosticEventManager")

    /**
     * Used only when eventMillis is null; returns the current system time and logs the event key.
     */
    private fun unexpectedNowMillis(event: KeyedDiagnosticEvent) =
        timeProvider.systemMillis().also {
            logger.e("Event ${event.key()} with null systemMillis")
        }

    /**
     * New subscribers receive the last 32 events; DROP_OLDEST means emit never suspends,
     * discarding older events instead.
     */
    private val _events = MutableSharedFlow<DiagnosticEvent>(
        replay = 32,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    override val events = _events.asSharedFlow()

    override suspend fun pushEvent(event: KeyedDiagnosticEvent) {
        _events.emit(
            DiagnosticEvent(
                timeMillis = event.eventMillis ?: unexpectedNowMillis(event),
                key = event.key(),
                valueJson = event.encodeValue(json)
            )
        )
    }
}
