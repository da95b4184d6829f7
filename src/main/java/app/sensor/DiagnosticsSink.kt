package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.externaldiagnostics.SensorEngineExternalDiagnosticEvent
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.externaldiagnostics.SensorEngineExternalDiagnosticsSink
import kotlin.coroutines.cancellation.CancellationException

class DiagnosticsSink(
    private val eventConverter: DrivingAdapter,
    private val encoder: Converter,
    private val database: SensorEngineDatabase,
) : SensorEngineExternalDiagnosticsSink {

    override suspend fun pushEvent(
        event: SensorEngineExternalDiagnosticEvent,
    ) {
        // Any Throwable other than cancellation is logged and dropped here, so a bad event never
        // reaches the caller; a failure in conversion or encoding leaves nothing inserted.
        try {
            val data = eventConverter.toEventData(event)
            // Encoding runs before the insert, so the stored row is only written after encoding
            // has finished without throwing.
            data.encode(encoder)
            database.eventDataDao().insert(data)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            SharedLogger.e(
                "EventDataExternalDiagnosticsSink",
                "Failed to process external diagnostic event",
                throwable = e,
            )
        }
    }
}
