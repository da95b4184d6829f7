/*
 * Formats activity transition events and results as readable strings for toString and logging.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.uat

import com.talvario.mobilesdk.drivedetector.internal.datasources.activity.getPrettyActivityType
import com.talvario.mobilesdk.drivedetector.internal.util.logging.prettyAgeFromDdTime
import com.google.android.gms.location.ActivityTransition

internal fun OsActivityTransitionEvent.getPretty(): String {
    val type = getPrettyActivityTransitionType(transitionType)
    val activity = getPrettyActivityType(activityType)
    // Age comes from ddTime, which pairs the event's boot count with its elapsed-realtime nanos.
    val age = prettyAgeFromDdTime(ddTime)
    return "OsActivityTransitionEvent(age=$age, $type $activity)"
}

/**
 * Maps the ENTER and EXIT codes to names; any other code prints as "?" instead of failing.
 */
internal fun getPrettyActivityTransitionType(i: Int): String {
    return when (i) {
        ActivityTransition.ACTIVITY_TRANSITION_ENTER -> "ENTER"
        ActivityTransition.ACTIVITY_TRANSITION_EXIT -> "EXIT"
        else -> "?"
    }
}

internal fun OsActivityTransitionResult.getPretty(): String {
    return "OsActivityTransitionResult($transitionEvents)"
}
