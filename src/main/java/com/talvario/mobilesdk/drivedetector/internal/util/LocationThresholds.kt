package com.talvario.mobilesdk.drivedetector.internal.util

/** A location counts as high accuracy when its accuracy radius is below [highAccuracyMeters]. */
data class LocationThresholds(
    val highAccuracyMeters: Float,
)
