package com.talvario.mobilesdk.drivedetector.internal.datasources.activity

/** An activity-recognition result: the probable activities, most probable first. */
interface OsActivityRecognitionResult {
    val bootCount: Int
    val probableActivities: List<OsDetectedActivity>
    val elapsedRealtimeNanos: Long
    val time: Long
}

/** One detected activity: a DetectedActivity type and its confidence (0-100). */
interface OsDetectedActivity {
    val confidence: Int
    val type: Int
}
