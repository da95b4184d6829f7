/*
 * Turns the event stream into a shared on-foot belief. tail turns activity events into lists, each
 * list is judged against the config, and the latest result is held as the state.
 */
package com.talvario.mobilesdk.drivedetector.internal.monitors.onfoot

import com.talvario.mobilesdk.drivedetector.internal.datasources.activity.isOnFoot
import com.talvario.mobilesdk.drivedetector.internal.event.ActivityEvent
import com.talvario.mobilesdk.drivedetector.internal.event.Event
import com.talvario.mobilesdk.drivedetector.internal.event.OnFootBeliefEvent
import com.talvario.mobilesdk.drivedetector.internal.event.tail
import com.talvario.mobilesdk.drivedetector.internal.util.DdTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn

internal class OnFootMonitorImpl(
    scope: CoroutineScope,
    events: Flow<Event>,
    private val config: OnFootMonitor.Config
) : OnFootMonitor {

    override val isOnFoot: StateFlow<OnFootBeliefEvent>

    init {
        // Eagerly starts collecting at once. The state is None at DdTime.ZERO until a list is
        // judged, and empty lists give null and are skipped, so the prior belief stays.
        isOnFoot = events
            .filterIsInstance<ActivityEvent>()
            .tail(config.numEvents, config.maxAge)
            .mapNotNull { it.evaluate() }
            .stateIn(scope, SharingStarted.Eagerly, OnFootBeliefEvent(DdTime.ZERO, OnFootBelief.None))
    }

    // On foot only when the window is full and every event in it reports on-foot activity
    private fun List<ActivityEvent>.evaluate(): OnFootBeliefEvent? =
        if (isEmpty()) {
            null
        } else {
            val any = when {
                // With numEvents 3, a list of 2 gives None; 3 on-foot events give OnFoot; 3 with
                // one failing the minConfidence check give NotOnFoot.
                size < config.numEvents -> OnFootBelief.None
                all { it.payload.isOnFoot(config.minConfidence) } -> OnFootBelief.OnFoot
                else -> OnFootBelief.NotOnFoot
            }

            OnFootBeliefEvent(last().time, any)
        }
}
