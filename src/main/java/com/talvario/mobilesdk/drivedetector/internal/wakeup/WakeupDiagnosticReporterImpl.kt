/*
 * Reports what woke the detector: handleEvent offers events into a one-slot channel, and run waits
 * for the first one, maps it to a WakeupReason and pushes a single WakeupDiagnosticEvent to the
 * sink. The event's time, its age, the trigger string and the process start time all go into that
 * one event. Because run reads one event and then the channel is cancelled, the report is made
 * only once.
 */
package com.talvario.mobilesdk.drivedetector.internal.wakeup

import android.os.Process
import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.DiagnosticEventSink
import com.talvario.mobilesdk.drivedetector.internal.diagnostics.events.WakeupDiagnosticEvent
import com.talvario.mobilesdk.drivedetector.internal.event.BluetoothConnectionOsEvent
import com.talvario.mobilesdk.drivedetector.internal.event.BootEvent
import com.talvario.mobilesdk.drivedetector.internal.event.DataClearedEvent
import com.talvario.mobilesdk.drivedetector.internal.event.Event
import com.talvario.mobilesdk.drivedetector.internal.event.GeofenceBreakEvent
import com.talvario.mobilesdk.drivedetector.internal.event.GeofenceErrorEvent
import com.talvario.mobilesdk.drivedetector.internal.event.UatEvent
import com.talvario.mobilesdk.drivedetector.internal.util.logging.AgeFormatter
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.first
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class WakeupDiagnosticReporterImpl(
    private val diagnosticEventSink: DiagnosticEventSink,
    private val ageFormatter: AgeFormatter
) : WakeupDiagnosticReporter {
    /**
     * Capacity 1 with DROP_LATEST keeps the earliest unread event: if Boot arrives and then
     * Geofence arrives before run reads, Boot is kept and Geofence is discarded.
     */
    private val channel = Channel<Event>(1, onBufferOverflow = BufferOverflow.DROP_LATEST)

    /**
     * Both geofence break and geofence error map to Geofence, and any unlisted event type maps to
     * Other; this mapping never yields UsbConnection.
     */
    private fun Event.toWakeupReason(): WakeupReason {
        return when (this) {
            is BootEvent -> WakeupReason.Boot
            is BluetoothConnectionOsEvent -> WakeupReason.BluetoothConnection
            is DataClearedEvent -> WakeupReason.DataCleared
            is GeofenceBreakEvent -> WakeupReason.Geofence
            is GeofenceErrorEvent -> WakeupReason.Geofence
            is UatEvent -> WakeupReason.UserActivityTransition
            else -> WakeupReason.Other
        }
    }

    override fun handleEvent(event: Event) {
        // trySend never suspends and its result is ignored, so a dropped event or a send to the
        // cancelled channel is silent.
        channel.trySend(event)
    }

    override suspend fun run() {
        // Suspends until an event is buffered; consumeAsFlow cancels the channel once first()
        // stops collecting, so later handleEvent calls have no effect.
        val event = channel.consumeAsFlow().first()
        // Elapsed-realtime milliseconds at process start, later converted to nanoseconds for the
        // formatter, e.g. 5000 ms becomes 5_000_000_000 ns.
        val bootTime = Process.getStartElapsedRealtime()
        val reason = event.toWakeupReason()

        val diagnosticEvent = WakeupDiagnosticEvent(
            eventMillis = event.time.systemMillis,
            eventAge = ageFormatter.prettyAgeFromDdTime(event.time),
            trigger = reason.asString(),
            processAge = ageFormatter.prettyAgeFromNanos(
                bootTime.toDuration(DurationUnit.MILLISECONDS).inWholeNanoseconds
            )
        )
        diagnosticEventSink.pushEvent(diagnosticEvent)
    }
}
