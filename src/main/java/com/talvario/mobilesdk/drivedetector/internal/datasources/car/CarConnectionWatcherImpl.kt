/*
 * Collects car connection type changes and forwards each one twice. It goes as a
 * CarConnectionOsEvent, stamped with the current time, into the event sink, and as a diagnostic
 * record built with the age formatter into the diagnostic sink. run suspends for as long as the
 * flow keeps emitting, so callers end it by cancelling its coroutine.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.car

import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.DiagnosticEventSink
import com.talvario.mobilesdk.drivedetector.internal.diagnostics.converters.toDiagnostic
import com.talvario.mobilesdk.drivedetector.internal.event.CarConnectionOsEvent
import com.talvario.mobilesdk.drivedetector.internal.event.EventSink
import com.talvario.mobilesdk.drivedetector.internal.util.now
import com.talvario.mobilesdk.drivedetector.internal.util.logging.AgeFormatter
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider

internal class CarConnectionWatcherImpl(
    private val carConnectionWrapper: CarConnectionWrapper,
    private val timeProvider: TimeProvider,
    private val eventSink: EventSink,
    private val diagnosticEventSink: DiagnosticEventSink,
    private val ageFormatter: AgeFormatter,
) : CarConnectionWatcher {

    override suspend fun run() {
        carConnectionWrapper.connectionType.collect { connectionType ->
            val event = CarConnectionOsEvent(timeProvider.now(), connectionType)

            // The event sink gets each event before the diagnostic sink does, and both records
            // carry the same timestamp.
            eventSink.push(event)
            diagnosticEventSink.pushEvent(event.toDiagnostic(ageFormatter))
        }
    }
}
