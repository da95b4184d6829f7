package com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager;

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.model.SensorEngineHeartbeatPushData;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.model.SensorEngineRecordingState;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * SensorEngine interface to manage recording.
 */
public interface SensorEngineRecordingManager {
    /**
     * Switches the enhanced trip recording on or off.
     */
    Object enableEnhancedTripRecording(boolean enabled, Continuation<? super Unit> continuation);

    /**
     * Enables or disables the heartbeat.
     */
    Object enableHeartbeat(boolean enabled, Continuation<? super Unit> continuation);

    /**
     * Forces the upload immediately
     */
    Object forceUpload(Continuation<? super Unit> continuation);

    /**
     * Sends the heartbeat data to SensorEngine
     */
    Object generateHeartbeatForPush(SensorEngineHeartbeatPushData heartbeatData, Continuation<? super Unit> continuation);

    /**
     * Provides a flow of the enhanced trip recording state.
     */
    Flow getEnhancedTripRecordingState();

    /**
     * Provides a flow of the driving state.
     */
    Flow isDriving();

    /**
     * Sets the recording state in SensorEngine to ON, OFF or COLLECT_ONLY
     */
    Object updateRecordingState(SensorEngineRecordingState recordingState, Continuation<? super Unit> continuation);
}
