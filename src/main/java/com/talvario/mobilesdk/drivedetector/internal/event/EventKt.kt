@file:JvmName("EventKt")

package com.talvario.mobilesdk.drivedetector.internal.event

import com.talvario.mobilesdk.drivedetector.internal.statemachine.StateChange
import com.talvario.mobilesdk.drivedetector.internal.util.DdTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlin.time.Duration

/**
 * Only events that occured after [stateChange], making allowances for the [StateChange.overlap] allowed for when the event
 * occurs right during the transition from one state to the next.
 */
fun <T: Event> Flow<T>.after(stateChange: StateChange): Flow<T> =
        after(stateChange.time, stateChange.overlap)

/**
 * Keeps events after time minus tolerance: with time 10s and tolerance 2s, an event at 9s passes
 * but one at exactly 8s does not.
 */
fun <T: Event> Flow<T>.after(time: DdTime, tolerance: Duration): Flow<T> =
        filter { it.time - time > -tolerance}

/**
 * A geofence break becomes a location event at the break's own time; other events give null.
 */
internal fun Event.asLocation(): LocationEvent? = when (this) {
    is LocationEvent -> this
    is GeofenceBreakEvent -> LocationEvent(time, payload = triggeringLocation)
    else -> null
}

/**
 * Strict comparison, so an event at exactly time is dropped.
 */
fun <T: Event> Flow<T>.after(time: DdTime): Flow<T> =
    filter { it.time > time }
