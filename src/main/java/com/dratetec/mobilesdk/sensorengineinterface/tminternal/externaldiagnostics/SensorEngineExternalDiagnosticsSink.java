package com.dratetec.mobilesdk.sensorengineinterface.tminternal.externaldiagnostics;

import results.VoidResult;

import kotlin.coroutines.Continuation;

/**
 * ExternalDiagnosticsSink receives external diagnostic events for the SensorEngine.
 */
public interface SensorEngineExternalDiagnosticsSink {
    /**
     * Pushes a diagnostic event.
     */
    Object pushEvent(SensorEngineExternalDiagnosticEvent event, Continuation<? super VoidResult> continuation);
}
