package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.HardBrakeDetectorImpl2

/**
 * resolveHardBrakeDetector() is called again each time this is called.
 */
internal suspend fun HardBrakeDetectorImpl2.hardBrakeEventJob() =
    this.resolveHardBrakeDetector().hardBrakeEvent
