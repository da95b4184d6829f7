package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.SinkMode
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.externaldiagnostics.SensorEngineExternalDiagnosticEvent
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.externaldiagnostics.SensorEngineExternalDiagnosticsSink
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Routes external diagnostic events to the sink selected by [SinkMode].
 *
 * Starts with a [DiagnosticEventBuffer]. When the sink is switched away from a
 * [SuspendingDiagnosticsSink], that sink is first forwarded to the new one.
 */
internal class ExternalDiagnosticsHandler(
    private val primarySinkProvider: ComponentFactory3,
    private val fallbackSinkProvider: ServiceProvider,
) : SensorEngineExternalDiagnosticsSink, DiagnosticsSinkSelector {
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
                        // A fresh buffer each time, so DISABLED never reuses an earlier sink.
                        SinkMode.DISABLED -> DiagnosticEventBuffer()
                        SinkMode.PRIMARY -> primarySinkProvider.get()
                        SinkMode.FALLBACK -> fallbackSinkProvider.get()
                    }

            sink.let { current ->
                if (current is SuspendingDiagnosticsSink) {
                    current.forwardTo(newSink)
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
