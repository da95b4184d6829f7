/*
 * Drops location events whose reported accuracy matches a fixed set of values and logs each one it
 * drops. Every other event passes through in order.
 */
package com.talvario.mobilesdk.drivedetector.internal.event.filters

import com.talvario.mobilesdk.drivedetector.internal.datasources.gps.OsLocation
import com.talvario.mobilesdk.drivedetector.internal.datasources.gps.getAccuracyOrNull
import com.talvario.mobilesdk.drivedetector.internal.event.Event
import com.talvario.mobilesdk.drivedetector.internal.event.LocationEvent
import com.talvario.mobilesdk.drivedetector.logger.tminternal.logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal class WeirdLocationFilter : EventFilter {

    private val log = logger("DD.WeirdLocationFilter")

    /**
     * The check matches an accuracy above 32 that is a whole multiple of 16, such as 48 or 64, or
     * exactly 200 or 24. It does not match 40 or 32, and a null accuracy never matches. The value
     * 200 needs its own case because it is not a multiple of 16.
     */
    fun OsLocation.isWeirdLocationComingAtRest(): Boolean {
        val accuracy = getAccuracyOrNull()
        return (accuracy != null && accuracy > 32 && accuracy % 16 == 0f) || (accuracy == 200f) || (accuracy == 24f)
    }

    override fun transform(upstream: Flow<Event>) =
        flow {
            upstream.collect { event ->
                if (event is LocationEvent) {
                    val isWeird = event.payload.isWeirdLocationComingAtRest()
                    // The check runs once per event, and its result decides both the log line and
                    // whether the event is emitted.
                    if (isWeird) log.i("Ignoring weird location", mapOf("event" to event.toString()))
                    if (!isWeird) emit(event)
                } else {
                    emit(event)
                }
            }
        }
}
