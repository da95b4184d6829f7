/*
 * Diagnostics sink that forwards each external diagnostic event's key and value into the
 * FilterEngineBridge JSON list.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.externaldiagnostics.SensorEngineExternalDiagnosticEvent
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.externaldiagnostics.SensorEngineExternalDiagnosticsSink

class EventBus(private val filterEngine: FilterEngineBridge) : SensorEngineExternalDiagnosticsSink {

    override suspend fun pushEvent(event: SensorEngineExternalDiagnosticEvent) {
        try {
            filterEngine.pushJSONListEntry(event.key, event.value)
        } catch (e: Throwable) {
            // A Throwable from the bridge is first handed to SensorFilterUtils.handleCancellation
            // and then logged as an error, instead of reaching the caller straight from the bridge
            // call.
            SensorFilterUtils.handleCancellation(e, null)
            SharedLogger.e(
                "TickExternalDiagnosticsSink",
                "Failed to process external diagnostic event",
                throwable = e
            )
        }
    }
}
