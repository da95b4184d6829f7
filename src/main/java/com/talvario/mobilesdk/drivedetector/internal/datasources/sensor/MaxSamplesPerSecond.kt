/*
 * Estimates a sensor's top event rate per second from its minimum delay in microseconds.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.sensor

import android.hardware.Sensor

private const val MICROS_PER_SECOND = 1_000_000
private const val MAX_SAMPLES_FOR_NON_STREAMING_SENSOR = 200

fun Sensor.maxSamplesPerSecond(): Int {
    return if (minDelay <= 0) {
        // non-streaming sensor
        MAX_SAMPLES_FOR_NON_STREAMING_SENSOR
    } else {
        // For example, a minDelay of 5000 yields 200.
        MICROS_PER_SECOND / minDelay
    }
}
