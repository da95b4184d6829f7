/*
 * Turns a state machine transition into a flat diagnostic record. Its time gives both raw system
 * milliseconds and a readable age, and its state and reason become display strings.
 */
package com.talvario.mobilesdk.drivedetector.internal.diagnostics.converters

import com.talvario.mobilesdk.drivedetector.internal.diagnostics.events.StateChangeDiagnosticEvent
import com.talvario.mobilesdk.drivedetector.internal.statemachine.State
import com.talvario.mobilesdk.drivedetector.internal.statemachine.StateChange
import com.talvario.mobilesdk.drivedetector.internal.statemachine.StateChangeReason
import com.talvario.mobilesdk.drivedetector.internal.statemachine.asString
import com.talvario.mobilesdk.drivedetector.internal.util.logging.AgeFormatter

/**
 * The when has no else branch, so adding a State stops compilation here until the new state gets a
 * name.
 */
private fun State.getDiagnosticName() = when (this) {
    State.Idle -> "Idle"
    State.UaBurst -> "UaBurst"
    State.GpsBurst -> "GpsBurst"
    State.Driving -> "Driving"
    State.Flying -> "Flying"
    State.Suspended -> "Suspended"
    State.Dead -> "Dead"
}

/**
 * One time value feeds both eventMillis and eventAge, so the two always describe the same instant.
 */
internal fun StateChange.toDiagnosticEvent(
    ageFormatter: AgeFormatter
) = StateChangeDiagnosticEvent(
    eventMillis = time.systemMillis,
    eventAge = ageFormatter.prettyAgeFromDdTime(time),
    state = state.getDiagnosticName(),
    reason = reason.getDiagnosticName(),
)

/**
 * Reason names come straight from asString, so any change there changes the diagnostic text.
 */
private fun StateChangeReason.getDiagnosticName(): String = this.asString()
