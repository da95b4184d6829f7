package com.talvario.mobilesdk.drivedetector.internal.statemachine

import com.talvario.mobilesdk.drivedetector.internal.util.DdTime
import kotlin.time.Duration

/**
 * Passed along the DD event loop.
 *
 * @param time Time of the event that instigated the state change
 * @param state The new state we will enter
 * @param reason The cause of the state change
 * @param overlap Overlap to apply when changing state
 */
data class StateChange(
    val time: DdTime,
    val state: State,
    val reason: StateChangeReason,
    val overlap: Duration,
)
