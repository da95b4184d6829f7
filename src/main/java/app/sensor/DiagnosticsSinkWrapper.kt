package app.sensor

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.externaldiagnostics.SensorEngineExternalDiagnosticEvent
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.externaldiagnostics.SensorEngineExternalDiagnosticsSink
import kotlinx.coroutines.withContext

class DiagnosticsSinkWrapper(
    private val delegate : SensorEngineExternalDiagnosticsSink,
    private val scope: EngineDispatcherProvider
) : SensorEngineExternalDiagnosticsSink {

    /**
     * Every event is forwarded on the given provider's IO dispatcher, and the caller
     * suspends until the delegate returns.
     */
    override suspend fun pushEvent(event: SensorEngineExternalDiagnosticEvent) {
        withContext(scope.ioDispatcher) {
            delegate.pushEvent(event)
        }
    }
}
