/*
 * Records incoming payloads to a file chosen by uri while the engine is in record mode.
 * startRecording and stopRecording only change a status state flow. run must be running for
 * anything to be written: it watches that status and, for each Recording, opens a writer and
 * streams buffered payloads into it until the status changes. handlePayload feeds a buffered
 * shared flow without suspending, and write failures are logged and re-emitted on recordingErrors.
 */
package app.sensor

import android.net.Uri
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.Payload
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedData
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordingHeader
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.playback.SensorEnginePlaybackMode
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.playback.SensorEngineSensorRecorder
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.playback.SensorEngineSensorRecorderStatus
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext

internal class SensorRecorder(
    private val recordingWriterFactory: RecordingOpener,
    private val dispatchers: EngineDispatcherProvider,
    private val timeProvider: TimeProvider2,
    private val configuration: EngineConfiguration,
) : SensorEngineSensorRecorder, SuspendRunnable, PayloadHandler {

    private val mutableStatus: MutableStateFlow<SensorEngineSensorRecorderStatus> =
        MutableStateFlow(SensorEngineSensorRecorderStatus.Off)
    override val recordingStatus: StateFlow<SensorEngineSensorRecorderStatus> = mutableStatus.asStateFlow()

    /**
     * Has no buffer, so emit suspends until every current subscriber takes the error, and it
     * returns at once when there are none.
     */
    private val mutableRecordingErrors = MutableSharedFlow<Throwable>()
    override val recordingErrors: SharedFlow<Throwable> = mutableRecordingErrors.asSharedFlow()

    /**
     * Buffers up to 4096 payloads for a slow writer and then discards the oldest, so tryEmit in
     * handlePayload never fails; with no replay, payloads that arrive while no recording is
     * collecting are discarded.
     */
    private val recordedDataFlow: MutableSharedFlow<RecordedData> = MutableSharedFlow(
        extraBufferCapacity = 4096,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    override suspend fun run() {
        withContext(dispatchers.unconfinedDispatcher) {
            // collectLatest cancels the running recordSuspending whenever a new status arrives, so
            // switching to Off or to another Recording ends the current file before the next one
            // starts.
            mutableStatus.collectLatest { status ->
                if (status is SensorEngineSensorRecorderStatus.Recording) {
                    recordSuspending(status)
                }
            }
        }
    }

    private suspend fun recordSuspending(recording: SensorEngineSensorRecorderStatus.Recording) {
        val uri = recording.uri
        try {
            SharedLogger.debug(javaClass.simpleName, "record", mapOf("uri" to uri.toString()))
            writeRecording(uri)
        } catch (e: Throwable) {
            // A status change reaches this catch as a cancellation, so the throwable is passed to
            // handleCancellation before the failure is logged and emitted.
            SensorFilterUtils.handleCancellation(e) {
                SharedLogger.debug(javaClass.simpleName, "record cancelled", mapOf("uri" to uri.toString()))
            }
            SharedLogger.error(
                javaClass.simpleName,
                "Sensor Recording failure",
                mapOf("file_uri" to uri.toString()),
                e
            )
            mutableRecordingErrors.emit(e)
        } finally {
            SharedLogger.debug(javaClass.simpleName, "record stopped", mapOf("uri" to uri.toString()))
            // Runs on every exit, including failure and cancellation, so the status falls back to
            // Off once writing stops, unless a newer recording (even one to the same uri, as
            // Recording compares by identity) has already replaced it.
            mutableStatus.compareAndSet(recording, SensorEngineSensorRecorderStatus.Off)
        }
    }

    private suspend fun writeRecording(uri: Uri) {
        val header = RecordingHeader(
            startTimeMillis = timeProvider.getNow(),
            startTimeNanos = timeProvider.getStartTime()
        )
        // Collecting a shared flow never completes on its own, so use closes the writer only when
        // the collection is cancelled or a write throws.
        recordingWriterFactory.openRecording(uri, header).use { writer ->
            recordedDataFlow.collect(writer::write)
        }
    }

    override fun startRecording(uri: Uri) {
        requireRecordMode {
            mutableStatus.value = SensorEngineSensorRecorderStatus.Recording(uri)
        }
    }

    override fun stopRecording() {
        requireRecordMode {
            mutableStatus.value = SensorEngineSensorRecorderStatus.Off
        }
    }

    // Runs the action only when the engine is configured for recording.
    private fun requireRecordMode(action: () -> Unit) {
        val playbackMode = configuration.playbackMode
        // Throws IllegalArgumentException to the caller when the mode is anything but RECORD,
        // leaving the status untouched.
        require(playbackMode == SensorEnginePlaybackMode.RECORD) {
            "Recording mode was expected, was $playbackMode"
        }
        action()
    }

    override fun handlePayload(data: Payload) {
        // Each payload is stamped with the time it arrives, not the time the writer handles it.
        RecordedData(
            timestampMillis = timeProvider.getNow(),
            payload = data
        ).let(recordedDataFlow::tryEmit)
    }
}
