package com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

/**
 * SensorFlowManager interface is part of the SensorEngine API for controlling the SensorEngine.
 */
public interface SensorEngineSensorFlowManager {
    /**
     * prepareForStop prepares SensorEngine for stopping
     */
    Object prepareForStop(Continuation<? super Unit> continuation);
}
