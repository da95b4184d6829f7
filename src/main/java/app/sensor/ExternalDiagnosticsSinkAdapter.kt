/*
 * Forwards each diagnostic event to the sink held by the initializer's snapshot, looking the sink
 * up again on every push rather than keeping it.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.externaldiagnostics.SensorEngineExternalDiagnosticEvent
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.externaldiagnostics.SensorEngineExternalDiagnosticsSink

class ExternalDiagnosticsSinkAdapter(
    private val sessionProvider: SensorEngineInitializer
) : SensorEngineExternalDiagnosticsSink {

    private suspend fun resolveSink(): SensorEngineExternalDiagnosticsSink {
        // Resolved per call, so if the initializer's snapshot changes, the next event goes to the
        // new snapshot's sink.
        return sessionProvider.getSnapshot().managers.externalDiagnosticsSink
    }

    override suspend fun pushEvent(event: SensorEngineExternalDiagnosticEvent) {
        resolveSink().pushEvent(event)
    }
}
