/*
 * Declares a suspending run contract configured by one Duration interval.
 */
package com.talvario.mobilesdk.drivedetector.internal.trip

import kotlin.time.Duration

interface TripUpdater {
    data class Config(
        val freshLocationInterval: Duration
    )

    suspend fun run()
}
