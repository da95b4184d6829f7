package com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager;

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.model.SensorEngineUploadConfiguration;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

/**
 * SensorEngine interface to handle TickFile rotation and upload.
 */
public interface SensorEngineTickFileUploadManager {
    /**
     * rotate rotates the current file
     */
    Object rotate(Continuation<? super String> continuation);

    /**
     * rotateAndUploadNow rotates and uploads the recorded files now.
     */
    Object rotateAndUploadNow(Continuation<? super Unit> continuation);

    /**
     * updateConfig updates the upload configuration
     */
    Object updateConfig(SensorEngineUploadConfiguration configuration, Continuation<? super Unit> continuation);

    /**
     * uploadNow uploads the recorded files now.
     */
    Object uploadNow(Continuation<? super Unit> continuation);
}
