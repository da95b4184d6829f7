package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.SinkMode
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.externaldiagnostics.SensorEngineExternalDiagnosticsSink

/**
 * The engine's external diagnostics sink, whose target ([SinkMode]) the engine sets on each enable.
 */
interface ExternalDiagnosticsSink : SensorEngineExternalDiagnosticsSink {
    suspend fun write(type: SinkMode)
}
