/*
 * Maps an activity transition event into a diagnostic record. The activity and the transition type
 * become strings, and the times of both the event and its payload become ages.
 */
package com.talvario.mobilesdk.drivedetector.internal.diagnostics.converters

import com.talvario.mobilesdk.drivedetector.internal.datasources.uat.ddTime
import com.talvario.mobilesdk.drivedetector.internal.diagnostics.events.UatDiagnosticEvent
import com.talvario.mobilesdk.drivedetector.internal.event.UatEvent
import com.talvario.mobilesdk.drivedetector.internal.util.logging.AgeFormatter
import com.google.android.gms.location.ActivityTransition

/**
 * Codes other than enter and exit fall through to their number, so 7 becomes "7" and an unmapped
 * value still shows up.
 */
private fun getDiagnosticTransitionName(transitionType: Int) = when (transitionType) {
    ActivityTransition.ACTIVITY_TRANSITION_ENTER -> "ACTIVITY_TRANSITION_ENTER"
    ActivityTransition.ACTIVITY_TRANSITION_EXIT -> "ACTIVITY_TRANSITION_EXIT"
    else -> "$transitionType"
}

/**
 * payloadAge is taken from the payload's ddTime extension, apart from the event's own time used
 * for eventAge.
 */
internal fun UatEvent.toDiagnosticEvent(ageFormatter: AgeFormatter): UatDiagnosticEvent {
    return UatDiagnosticEvent(
        eventMillis = time.systemMillis,
        eventAge = ageFormatter.prettyAgeFromDdTime(time),
        payloadAge = ageFormatter.prettyAgeFromDdTime(this.payload.ddTime),
        activityType = getDiagnosticActivityName(payload.activityType),
        transitionType = getDiagnosticTransitionName(payload.transitionType),
    )
}
