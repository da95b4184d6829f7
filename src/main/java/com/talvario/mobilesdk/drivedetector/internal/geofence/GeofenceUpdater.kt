/*
 * Defines a geofence updater as one set of settings plus a single suspending entry point.
 */
package com.talvario.mobilesdk.drivedetector.internal.geofence

import kotlin.time.Duration

interface GeofenceUpdater {
    /**
     * A data class, so two configs compare equal by value and copy() can change single settings.
     */
    data class Config(
        val minRadius: Float,
        val maxRadius: Float,
        val targetBreakPeriod: Duration,
        val minRadiusDelta: Float,
        val minAccuracyDelta: Float,
        val parkedFenceEnabled: Boolean,
        val parkedFenceRadius: Float,
        val parkedFencePlantingWindow: Duration,
        val cellAccuracyMeters: Float,

        val geofenceUpdateLocationRequestTimeout: Duration,
        val gpsRequestInterval: Duration,
        val inputBufferSize: Int,
    )

    /**
     * Suspends, so it can only be called from a coroutine.
     */
    suspend fun run()
}
