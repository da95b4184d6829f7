package com.talvario.sdk.internal.udd.dd.diag

import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.DiagnosticEvent
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.externaldiagnostics.SensorEngineExternalDiagnosticEvent

/**
 * The same event in the sensor engine's terms: time, key and JSON value carried over as they are.
 */
internal fun DiagnosticEvent.toSensorEngineEvent(): SensorEngineExternalDiagnosticEvent =
    SensorEngineExternalDiagnosticEvent(
        eventMillis = timeMillis,
        key = key,
        value = valueJson,
    )
