package app.sensor;

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.externaldiagnostics.SensorEngineExternalDiagnosticsSink;

import core.UnitValue;

import kotlin.coroutines.Continuation;

/**
 * Writes diagnostics to the given sink as a suspending call.
 */
public interface SuspendingDiagnosticsSink {
    Object write(SensorEngineExternalDiagnosticsSink sink, Continuation<? super UnitValue> continuation);
}
