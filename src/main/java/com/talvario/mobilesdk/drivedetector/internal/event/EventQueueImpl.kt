/*
 * Events handed to push wait in a bounded channel of 128 until run drains them through five
 * filters in a fixed order: stale UAT, out-of-order UAT, weird location, geofence-break resolver,
 * then old geofence break. Each event that survives is emitted into a shared flow that replays up
 * to 128 events to subscribers of events. Pushed events reach subscribers only while run is
 * collecting. Until then they pile up in the channel, and once it is full further pushes fail.
 */
package com.talvario.mobilesdk.drivedetector.internal.event

import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.detecting.DetectingStageModule
import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.detecting.DetectingStageScoped
import com.talvario.mobilesdk.drivedetector.internal.event.filters.GeofenceBreakResolverFilter
import com.talvario.mobilesdk.drivedetector.internal.event.filters.OldGeofenceBreakFilter
import com.talvario.mobilesdk.drivedetector.internal.event.filters.OutOfOrderUatFilter
import com.talvario.mobilesdk.drivedetector.internal.event.filters.StaleUatFilter
import com.talvario.mobilesdk.drivedetector.internal.event.filters.WeirdLocationFilter
import com.talvario.mobilesdk.drivedetector.internal.healthcheck.HealthCheck
import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.ConfigurationSnapshot
import com.talvario.mobilesdk.drivedetector.internal.util.getEventQueueStatsEnabled
import com.talvario.mobilesdk.drivedetector.internal.util.getEventQueueStatsLoggingInterval
import com.talvario.mobilesdk.drivedetector.internal.util.getEventQueueStatsSlowSubscriberThreshold
import com.talvario.mobilesdk.drivedetector.internal.util.timed
import com.talvario.mobilesdk.drivedetector.logger.tminternal.logger
import com.talvario.mobilesdk.drivedetector.util.tminternal.logging.statsdIfFailed
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Linear pipeline: events pushed to the input buffer pass through the filters in order.
 * The events that survive the filters are then pushed to the output buffer.
 * All filtering is sequential.
 */

@DetectingStageScoped
internal class EventQueueImpl(
    private val geofenceBreakResolverFilter: GeofenceBreakResolverFilter,
    private val outOfOrderUatFilter: OutOfOrderUatFilter,
    private val oldGeofenceBreakFilter: OldGeofenceBreakFilter,
    private val weirdLocationFilter: WeirdLocationFilter,
    private val staleUatFilter: StaleUatFilter,
    private val configurationSnapshot: ConfigurationSnapshot,
    private val healthCheck: HealthCheck,
    @DetectingStageModule.StageScope private val scope: CoroutineScope,
) : EventQueue, EventSink, EventSource {

    private val log = logger("DD.EventQueue")
    /**
     * At 128 waiting events, trySend in push fails at once instead of suspending, so the event is
     * lost and only reported.
     */
    private val inputBuffer = Channel<Event>(128)
    /**
     * Late subscribers receive up to the last 128 emitted events. With no subscribers, the oldest
     * replayed values are dropped, so tryEmit fails only when a subscriber lags far enough to fill
     * the buffer.
     */
    private val outputBuffer = MutableSharedFlow<Event>(replay = 128)

    /**
     * The configuration is read once, on first access, and every later access returns the same
     * flow, so later configuration changes do not switch stats on or off.
     */
    override val events: Flow<Event> by lazy {
        configurationSnapshot.sdkConfiguration.let { config ->
            if (config.getEventQueueStatsEnabled()) {
                // The timing wrapper gets the stage scope, this logger, and the logging interval
                // and slow-subscriber threshold from the same configuration snapshot.
                outputBuffer.timed(
                    scope,
                    log,
                    config.getEventQueueStatsLoggingInterval(),
                    config.getEventQueueStatsSlowSubscriberThreshold(),
                )
            } else {
                // A read-only view, so subscribers cannot emit into the output buffer.
                outputBuffer.asSharedFlow()
            }
        }
    }

    override fun push(event: Event) {
        log.d("push", mapOf("event" to "$event"))
        // A non-suspending send, so push can be called outside a coroutine. A rejected event is
        // not retried.
        inputBuffer.trySend(event).statsdIfFailed(log, "push")
    }

    /**
     * Suspends while the channel stays open. receiveAsFlow gives each event to only one collector,
     * so a second concurrent run would split events between two pipelines.
     */
    override suspend fun run() {
        // Each filter transforms the flow produced by the previous one, so reordering these lines
        // changes which events later filters ever see.
        inputBuffer.receiveAsFlow()
            .let { staleUatFilter.transform(it) }
            .let { outOfOrderUatFilter.transform(it) }
            .let { weirdLocationFilter.transform(it) }
            .let { geofenceBreakResolverFilter.transform(it) }
            .let { oldGeofenceBreakFilter.transform(it) }
            .collect { event ->
                val emitted = outputBuffer.tryEmit(event)
                // On overflow the event is dropped, a warning is logged and the health check is
                // told.
                if (!emitted) {
                    log.w("output buffer overflow")
                    healthCheck.eventQueueOverflow()
                }
            }
    }
}
