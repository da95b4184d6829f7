/*
 * Builds a ModeConfigParams from five trip inputs in one step, with no checks or defaults.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.BaseSensorConfig
import app.sensor.ModeConfigParams
import app.sensor.NoLoState
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.model.SensorEngineEnhancedTripRecordingState

/**
 * Arguments reach the constructor in declaration order, so reordering these parameters changes
 * which field each value lands in.
 */
internal fun CreateTripStateLambda(
    settings: BaseSensorConfig,
    tripInfo: NoLoState,
    recordingState: SensorEngineEnhancedTripRecordingState,
    tripContext: GpsState,
    forced: Boolean,
): ModeConfigParams = ModeConfigParams(settings, tripInfo, recordingState, tripContext, forced)
