/*
 * Turns a comma-separated text spec into the set of activity transitions to watch, built with the
 * Play Services ActivityTransition builder. parse lowercases and splits the spec. For each item it
 * asks parseTransitions and parseActivityTypes which keywords the item holds, then emits every
 * activity-and-direction pair.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.uat

import com.talvario.mobilesdk.drivedetector.logger.tminternal.logger
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.DetectedActivity

internal class ActivityTransitionParserImpl : ActivityTransitionParser {
    private val log = logger("DD.ActivityTransitionParser")

    /**
     * Matches by substring, so one item may name several activities, and longer words such as
     * running still match.
     */
    private fun parseActivityTypes(s: String): Set<Int> {
        return buildSet {
            if (s.contains("vehicle")) add(DetectedActivity.IN_VEHICLE)
            if (s.contains("bicycle")) add(DetectedActivity.ON_BICYCLE)
            if (s.contains("walk")) add(DetectedActivity.WALKING)
            if (s.contains("run")) add(DetectedActivity.RUNNING)
            if (s.contains("still")) add(DetectedActivity.STILL)
        }
    }

    private fun parseTransitions(s: String): Set<Int> {
        return buildSet {
            if (s.contains("enter")) add(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
            if (s.contains("exit")) add(ActivityTransition.ACTIVITY_TRANSITION_EXIT)
            // No direction given: watch both enter and exit.
            if (isEmpty()) {
                add(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                add(ActivityTransition.ACTIVITY_TRANSITION_EXIT)
            }
        }
    }

    /**
     * Example: "Vehicle_Enter,walk" gives IN_VEHICLE/ENTER from the first item, and WALKING with
     * both ENTER and EXIT from the second, three transitions in all; duplicates collapse in the
     * set.
     */
    override fun parse(serialized: String): Set<ActivityTransition> {
        return buildSet {
            serialized.lowercase()
                .split(",")
                .filter { it.isNotBlank() }
                .forEach { item ->
                    val transitions = parseTransitions(item)
                    val activityTypes = parseActivityTypes(item)
                    // An item with no known activity word is logged and skipped while the other
                    // items still count; an empty or all-blank spec yields an empty set.
                    if (activityTypes.isEmpty() || transitions.isEmpty()) {
                        log.w("Invalid activity transition spec", mapOf("item" to item))
                        return@forEach
                    }
                    activityTypes.forEach { activityType ->
                        transitions.forEach { transitionType ->
                            add(
                                ActivityTransition.Builder()
                                    .setActivityType(activityType)
                                    .setActivityTransition(transitionType)
                                    .build()
                            )
                        }
                    }
                }
        }
    }
}
