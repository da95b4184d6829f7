package com.dratetec.mobilesdk.sensorengineinterface.tminternal.hardbrake

import kotlinx.coroutines.flow.Flow

/**
 * Detects hard brakes while the SensorEngine records.
 */
interface SensorEngineHardBrakeDetector {
    /**
     * Provides a flow of the detected hard brake events.
     */
    val hardBrakeEvent: Flow<SensorEngineHardBrakeEvent>

    /**
     * Reports whether the user has hard brake alerts switched on.
     */
    fun reportHardBrakeAlertSetting(isHardBrakeAlertEnabled: Boolean)
}
