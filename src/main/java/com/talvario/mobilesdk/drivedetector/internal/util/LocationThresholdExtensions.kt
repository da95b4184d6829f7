@file:JvmName("LocationThresholdsKt")

package com.talvario.mobilesdk.drivedetector.internal.util

import com.talvario.mobilesdk.drivedetector.internal.datasources.gps.OsLocation

/**
 * Checks if location accuracy is better than the high accuracy threshold
 * @return true if location has an accuracy and it is below the defined threshold, false otherwise
 */
fun OsLocation.isHighAccuracy(thresholds: LocationThresholds) = hasAccuracy() && accuracy < thresholds.highAccuracyMeters
