package com.dratetec.mobilesdk.sensorengineinterface.tminternal.externaldiagnostics;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

/**
 * ExternalDiagnosticsSink receives external diagnostic events for the SensorEngine.
 */
public interface SensorEngineExternalDiagnosticsSink {
    /**
     * Pushes a diagnostic event.
     */
    Object pushEvent(SensorEngineExternalDiagnosticEvent event, Continuation<? super Unit> continuation);
}
