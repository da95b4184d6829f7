package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.SinkMode
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.externaldiagnostics.SensorEngineExternalDiagnosticEvent
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.externaldiagnostics.SensorEngineExternalDiagnosticsSink
import dagger.internal.Provider
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Routes external diagnostic events to the sink selected by [SinkMode].
 *
 * Starts with a [DiagnosticEventBuffer]. When the sink is switched away from a
 * [SuspendingDiagnosticsSink], that sink is first forwarded to the new one.
 */
internal class ExternalDiagnosticsHandler(
    private val primarySinkProvider: Provider<SensorEngineExternalDiagnosticsSink>,
    private val fallbackSinkProvider: Provider<SensorEngineExternalDiagnosticsSink>,
) : SensorEngineExternalDiagnosticsSink, ExternalDiagnosticsSink {
    /**
     * One lock covers both sink switching and event pushes, so an event never lands on a sink that
     * is mid-swap or already replaced.
     */
    private val mutex = Mutex()
    private var sink: SensorEngineExternalDiagnosticsSink = DiagnosticEventBuffer()

    override suspend fun write(type: SinkMode) {
        mutex.withLock {
            val newSink =
                    when (type) {
                        // A fresh buffer each time, so Buffer never reuses an earlier sink.
                        SinkMode.Buffer -> DiagnosticEventBuffer()
                        SinkMode.EventData -> primarySinkProvider.get()
                        SinkMode.Tick -> fallbackSinkProvider.get()
                    }

            sink.let { current ->
                if (current is SuspendingDiagnosticsSink) {
                    current.write(newSink)
                }
            }

            sink = newSink
        }
    }

    override suspend fun pushEvent(event: SensorEngineExternalDiagnosticEvent) {
        mutex.withLock {
            sink.pushEvent(event)
        }
    }
}
