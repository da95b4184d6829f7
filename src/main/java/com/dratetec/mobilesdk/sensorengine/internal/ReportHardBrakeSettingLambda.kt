package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.HardBrakeDetectorImpl2
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.hardbrake.SensorEngineHardBrakeDetector

internal suspend fun ReportHardBrakeSettingLambda(detector: HardBrakeDetectorImpl2, enabled: Boolean) {
    (detector.resolveHardBrakeDetector() as SensorEngineHardBrakeDetector)
        .reportHardBrakeAlertSetting(enabled)
}
