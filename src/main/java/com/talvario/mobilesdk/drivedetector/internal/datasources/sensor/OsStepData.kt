package com.talvario.mobilesdk.drivedetector.internal.datasources.sensor

/** A step-counter sample: the sensor's timestamp and the steps counted since boot. */
data class OsStepCount(
    val timestampNanos: Long,
    val stepCount: Long,
)

/** A step-detector sample: the sensor's timestamp of one detected step. */
data class OsStepDetect(
    val timestampNanos: Long,
)
