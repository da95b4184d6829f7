package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.DeferredHardBrakeDetector

/**
 * resolveHardBrakeDetector() is called again each time this is called.
 */
internal suspend fun DeferredHardBrakeDetector.hardBrakeEventJob() =
    this.resolveHardBrakeDetector().hardBrakeEvent
