/*
 * A coroutine-style write that takes an external diagnostics sink and a Continuation, and returns
 * its result or a suspension marker.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.externaldiagnostics.SensorEngineExternalDiagnosticsSink;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface SuspendingDiagnosticsSink {
    Object write(SensorEngineExternalDiagnosticsSink sink, Continuation<? super Unit> continuation);
}
