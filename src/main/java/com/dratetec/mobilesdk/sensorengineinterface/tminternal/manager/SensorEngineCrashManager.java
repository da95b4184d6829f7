package com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager;

import results.VoidResult;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.h_2;

/**
 * Manages crash detection
 */
public interface SensorEngineCrashManager {
    /**
     * Provides a flow of crash predictions.
     */
    h_2 getCrashPrediction();

    /**
     * Enables or disables crash detection.
     *
     * @param enable whether to enable or disable crash detection
     */
    Object enableCrashDetection(boolean enable, Continuation<? super VoidResult> continuation);
}
