/*
 * Resolves the deferred hard-brake detector, casts it to SensorEngineHardBrakeDetector and reports
 * the enabled flag to it; a detector of another type causes ClassCastException.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.DeferredHardBrakeDetector
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.hardbrake.SensorEngineHardBrakeDetector

internal suspend fun ReportHardBrakeSettingLambda(detector: DeferredHardBrakeDetector, enabled: Boolean) {
    (detector.resolveHardBrakeDetector() as SensorEngineHardBrakeDetector)
        .reportHardBrakeAlertSetting(enabled)
}
