/*
 * Builds a StateChange from a target state and reason and sends it on the given producer channel.
 * The event overload logs the triggering event and stamps the change with that event's time. The
 * time overload takes the timestamp directly and logs nothing.
 */
package com.talvario.mobilesdk.drivedetector.internal.statemachine

import com.talvario.mobilesdk.drivedetector.internal.event.Event
import com.talvario.mobilesdk.drivedetector.internal.util.DdTime
import com.talvario.mobilesdk.drivedetector.internal.util.getStateChangeOverlap
import com.talvario.mobilesdk.drivedetector.logger.tminternal.Logger
import kotlinx.coroutines.channels.ProducerScope
import kotlin.time.Duration

/**
 * When no overlap is passed, it is read from this state's configuration snapshot. send suspends
 * until the channel accepts the change.
 */
internal suspend fun RunnableState.stateChange(
    stateChangeChannel: ProducerScope<StateChange>,
    logger: Logger,
    event: Event,
    newState: State,
    reason: StateChangeReason,
    stateChangeOverlap: Duration = configurationSnapshot.sdkConfiguration.getStateChangeOverlap(),
) {
    logger.d(
        "StateChange",
        mapOf("trigger" to "$event"),
    )
    stateChangeChannel.send(
        StateChange(
            event.time,
            newState,
            reason,
            stateChangeOverlap,
        ),
    )
}

internal suspend fun RunnableState.stateChange(
    stateChangeChannel: ProducerScope<StateChange>,
    time: DdTime,
    newState: State,
    reason: StateChangeReason,
    stateChangeOverlap: Duration = configurationSnapshot.sdkConfiguration.getStateChangeOverlap(),
) {
    stateChangeChannel.send(
        StateChange(
            time,
            newState,
            reason,
            stateChangeOverlap,
        ),
    )
}
