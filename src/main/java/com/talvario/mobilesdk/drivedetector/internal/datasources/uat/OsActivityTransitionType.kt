package com.talvario.mobilesdk.drivedetector.internal.datasources.uat

/** One activity transition (enter or exit of an activity type). */
interface OsActivityTransitionEvent {
    val bootCount: Int
    val activityType: Int
    val transitionType: Int
    val elapsedRealtimeNanos: Long
}

/** The transitions delivered in one broadcast. */
interface OsActivityTransitionResult {
    val transitionEvents: List<OsActivityTransitionEvent>
}
