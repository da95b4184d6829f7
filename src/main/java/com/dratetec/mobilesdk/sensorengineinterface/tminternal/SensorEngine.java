package com.dratetec.mobilesdk.sensorengineinterface.tminternal;

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.externaldiagnostics.SensorEngineExternalDiagnosticsSink;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.hardbrake.SensorEngineHardBrakeDetector;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.impact.SensorEngineImpactManager;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEngineCrashManager;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEngineFilterEngineManager;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEnginePermissionsManager;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEngineRecordingManager;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEngineSensorFlowManager;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEngineTickFileUploadManager;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manualstate.SensorEngineManualStateManager;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.playback.SensorEngineSensorPlayback;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.playback.SensorEngineSensorRecorder;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

/**
 * Entry point that exposes the engine's sub-managers through getters, plus two suspending calls
 * for initialization and enabling.
 */
public interface SensorEngine {
    SensorEngineFilterEngineManager getFilterEngineManager();
    SensorEngineCrashManager getCrashManager();
    SensorEngineHardBrakeDetector getHardBrakeDetector();
    SensorEngineSensorPlayback getSensorPlayback();
    /**
     * Seen from Java, this is a Kotlin suspend function. The caller passes a Continuation, and the
     * returned Object is either the Unit or the coroutine suspension marker. In the second
     * case the result arrives later through the continuation.
     */
    Object enableSensorEngine(final boolean enabled, Continuation<? super Unit> continuation);
    /**
     * Has the same suspend shape as enableSensorEngine. config is handed to initialization, and
     * completion is reported as a Unit.
     */
    Object asyncInit(final SensorEngineConfiguration config, Continuation<? super Unit> continuation);
    SensorEngineRecordingManager getRecordingManager();
    SensorEngineTickFileUploadManager getTickFileUploadManager();
    SensorEngineExternalDiagnosticsSink getExternalDiagnosticsSink();
    SensorEnginePermissionsManager getPermissionsManager();
    SensorEngineSensorFlowManager getSensorFlowManager();
    SensorEngineManualStateManager getManualStateManager();
    SensorEngineImpactManager getImpactManager();
    SensorEngineSensorRecorder getSensorRecorder();
}
