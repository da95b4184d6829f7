package com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Manages crash detection
 */
public interface SensorEngineCrashManager {
    /**
     * Provides a flow of crash predictions.
     */
    Flow getCrashPrediction();

    /**
     * Enables or disables crash detection.
     *
     * @param enable whether to enable or disable crash detection
     */
    Object enableCrashDetection(boolean enable, Continuation<? super Unit> continuation);
}
