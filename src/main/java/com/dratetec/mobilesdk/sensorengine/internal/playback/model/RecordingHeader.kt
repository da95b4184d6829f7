package com.dratetec.mobilesdk.sensorengine.internal.playback.model

/**
 * Start of a sensor recording, on the wall clock (milliseconds) and the boot clock (nanoseconds).
 */
data class RecordingHeader(
    val startTimeMillis: Long,
    val startTimeNanos: Long,
)
