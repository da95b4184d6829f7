/*
 * Drops UAT events whose age falls outside zero to the configured threshold, and lets other events
 * through. The age is the current elapsed realtime minus the event's elapsedRealtimeNanos. The
 * config is read from the configuration snapshot only once, on first use. When the filter is
 * disabled, transform returns upstream unchanged.
 */
package com.talvario.mobilesdk.drivedetector.internal.event.filters

import com.talvario.mobilesdk.drivedetector.internal.event.Event
import com.talvario.mobilesdk.drivedetector.internal.event.UatEvent
import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.ConfigurationSnapshot
import com.talvario.mobilesdk.drivedetector.internal.util.getStaleUatConfig
import com.talvario.mobilesdk.drivedetector.logger.tminternal.logger
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class StaleUatFilterImpl(
    private val timeProvider: TimeProvider,
    private val configurationSnapshot: ConfigurationSnapshot,
) : StaleUatFilter {

    private val logger = logger("DD.StaleUatFilter")

    /**
     * Because this is lazy, the first read fixes the config for the life of this instance, so
     * later snapshot changes are not seen.
     */
    private val config by lazy {
        configurationSnapshot.sdkConfiguration.getStaleUatConfig()
    }

    private fun UatEvent.isRecent(): Boolean {
        val delta = (timeProvider.elapsedRealtimeNanos() - payload.elapsedRealtimeNanos).toDuration(DurationUnit.NANOSECONDS)
        // With a 5 s threshold, an event 3 s old is kept and one 7 s old is dropped. An event
        // stamped later than now gives a negative delta and is also dropped.
        val isRecent = delta in Duration.ZERO..config.threshold
        if (!isRecent) {
            logger.w("Dropped stale UAT event", mapOf("event" to toString()))
        }
        return isRecent
    }

    override fun transform(upstream: Flow<Event>) =
        if (config.enabled) {
            flow {
                upstream.collect { event ->
                    if (event !is UatEvent || event.isRecent()) {
                        emit(event)
                    }
                }
            }
        } else {
            upstream
        }
}
