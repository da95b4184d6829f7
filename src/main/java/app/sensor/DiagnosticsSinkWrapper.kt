package app.sensor

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.externaldiagnostics.SensorEngineExternalDiagnosticEvent
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.externaldiagnostics.SensorEngineExternalDiagnosticsSink

class DiagnosticsSinkWrapper(
    private val delegate : SensorEngineExternalDiagnosticsSink,
    private val scope: DispatcherProvider2
) : SensorEngineExternalDiagnosticsSink {

    /**
     * Every event is forwarded through ioWithContext with the given provider, and the caller
     * suspends until the delegate returns.
     */
    override suspend fun pushEvent(event: SensorEngineExternalDiagnosticEvent) {
        ioWithContext(scope) {
            delegate.pushEvent(event)
        }
    }
}
