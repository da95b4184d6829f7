package com.talvario.sdk.hardbrake

/**
 * Receives the hard brakes a [HardBrakeDetector] reports.
 */
interface HardBrakeEventListener {
    fun onHardBrake(event: HardBrakeEvent)
}
