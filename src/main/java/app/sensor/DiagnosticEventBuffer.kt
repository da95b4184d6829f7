package app.sensor

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.externaldiagnostics.SensorEngineExternalDiagnosticEvent
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.externaldiagnostics.SensorEngineExternalDiagnosticsSink

/**
 * Buffers external diagnostic events until they are flushed to a
 * [SensorEngineExternalDiagnosticsSink] via [drainTo]. Events pushed
 * while more than 64 are buffered are dropped.
 */
class DiagnosticEventBuffer :
    SensorEngineExternalDiagnosticsSink, SuspendingDiagnosticsSink {

    private val events = mutableListOf<SensorEngineExternalDiagnosticEvent>()

    override suspend fun write(sink: SensorEngineExternalDiagnosticsSink) {
        events.forEach { sink.pushEvent(it) }
        // Clearing happens only after every event is forwarded. If the sink throws, all events
        // stay buffered, including ones already delivered.
        events.clear()
    }

    override suspend fun pushEvent(event: SensorEngineExternalDiagnosticEvent) {
        // The size is checked before adding, so at most 65 events are held.
        if (events.size <= 64) events.add(event)
    }
}
