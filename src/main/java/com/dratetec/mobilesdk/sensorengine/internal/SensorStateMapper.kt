/*
 * Converts crash-detection settings into crash-detection parameters, returning null when no
 * settings are given.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.CrashDetectionCoordinator
import app.sensor.CrashDetectionParams
import app.sensor.CrashDetectionSettings

internal class SensorStateMapper(
    private val mapper: CrashDetectionCoordinator,
) {
    /**
     * The sampling interval is the reciprocal of the downsampling rate, so 50 Hz gives 0.02; both
     * collision options also require flag, and isRetro is the opposite of active.
     */
    fun map(
        input: CrashDetectionSettings?,
        flag: Boolean,
        active: Boolean,
    ): CrashDetectionParams? = input?.let { config ->
        CrashDetectionParams(
            accelerometerSamplingInterval = 1.0 / config.accelerometerDownsamplingHz.toDouble(),
            detectCollisionWithGps = config.detectCrash && flag,
            detectCollisionWithoutGps = config.detectCrashWithoutGps && flag,
            isRetro = !active,
        )
    }
}
