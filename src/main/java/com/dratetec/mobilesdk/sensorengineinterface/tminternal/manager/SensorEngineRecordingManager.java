package com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager;

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.model.SensorEngineHeartbeatPushData;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.model.SensorEngineRecordingState;

import results.VoidResult;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.h_2;

/**
 * SensorEngine interface to manage recording.
 */
public interface SensorEngineRecordingManager {
    /**
     * Switches the enhanced trip recording on or off.
     */
    Object enableEnhancedTripRecording(boolean enabled, Continuation<? super VoidResult> continuation);

    /**
     * Enables or disables the heartbeat.
     */
    Object enableHeartbeat(boolean enabled, Continuation<? super VoidResult> continuation);

    /**
     * Forces the upload immediately
     */
    Object forceUpload(Continuation<? super VoidResult> continuation);

    /**
     * Sends the heartbeat data to SensorEngine
     */
    Object generateHeartbeatForPush(SensorEngineHeartbeatPushData heartbeatData, Continuation<? super VoidResult> continuation);

    /**
     * Provides a flow of the enhanced trip recording state.
     */
    h_2 getEnhancedTripRecordingState();

    /**
     * Provides a flow of the driving state.
     */
    h_2 isDriving();

    /**
     * Sets the recording state in SensorEngine to ON, OFF or COLLECT_ONLY
     */
    Object updateRecordingState(SensorEngineRecordingState recordingState, Continuation<? super VoidResult> continuation);
}
