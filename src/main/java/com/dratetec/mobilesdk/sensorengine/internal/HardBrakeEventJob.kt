package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.HardBrakeDetectorImpl2

/**
 * hardBrakeDetector() is called again each time this is called.
 */
internal suspend fun HardBrakeDetectorImpl2.hardBrakeEventJob() =
    this.hardBrakeDetector().hardBrakeEvent
