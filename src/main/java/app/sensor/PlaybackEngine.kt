/*
 * Plays recorded sensor data back to a sink in real time, driven by a status StateFlow.
 * startPlayback and stopPlayback check that the configuration is in PLAYBACK mode and then only
 * change the status. The work happens in run, which must be active: its collectLatest starts
 * streaming the file for each Playing status. A newer status cancels the stream in progress.
 * Failures other than cancellation are logged and sent on playbackErrors, and the status is set
 * back to Off on every exit path.
 */
package app.sensor

import android.net.Uri
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.playback.SensorEnginePlaybackMode
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.playback.SensorEngineSensorPlayback
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.playback.SensorEngineSensorPlaybackStatus
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext

class PlaybackEngine(
    private val playbackSink: PayloadPlayer,
    private val recordingSource: UriResolver,
    private val dispatcherProvider: DispatcherProvider,
    private val timeProvider: TimeProvider,
    private val sensorEngineConfiguration: EngineConfiguration,
) : SensorEngineSensorPlayback, SensorPlaybackRunner {

    /**
     * A StateFlow keeps only its latest value, so if several status changes happen before run's
     * collector sees them, the earlier ones can be skipped.
     */
    private val playbackStatusState = MutableStateFlow<SensorEngineSensorPlaybackStatus>(
        SensorEngineSensorPlaybackStatus.Off
    )

    override val playbackStatus = playbackStatusState.asStateFlow()

    /**
     * The default MutableSharedFlow has no replay and no buffer. Emit waits until the current
     * subscribers receive the error, and if no subscriber exists the error is dropped.
     */
    private val playbackErrorsState = MutableSharedFlow<Throwable>()

    override val playbackErrors: Flow<Throwable> = playbackErrorsState.asSharedFlow()

    private suspend fun startPlaybackSuspend(uri: Uri) {
        try {
            SharedLogger.debug(
                javaClass.simpleName,
                "playback",
                mapOf(
                    "uri" to uri.toString()
                )
            )
            streamRecordedData(uri)
        } catch (throwable: Throwable) {
            // Cancellation is passed on; any other failure is logged and reported
            rethrowIfCancellation(throwable) {
                SharedLogger.debug(
                    javaClass.simpleName,
                    "playback cancelled",
                    mapOf(
                        "uri" to uri.toString()
                    )
                )
            }
            SharedLogger.error(
                tag = javaClass.simpleName,
                message = "Sensor Playback failure",
                fields = mapOf(
                    "file_uri" to uri.toString()
                ),
                cause = throwable
            )
            playbackErrorsState.emit(throwable)
        } finally {
            SharedLogger.debug(
                javaClass.simpleName,
                "playback stopped",
                mapOf(
                    "uri" to uri.toString()
                )
            )
            playbackStatusState.value = SensorEngineSensorPlaybackStatus.Off
        }
    }

    /**
     * suspensionTimeMillis shifts recorded timestamps to the present. For example, if recording
     * began at 1,000 and now is 51,000, the offset is 50,000, so a chunk stamped 3,000 is due at
     * 53,000. At 52,500 that means a wait of 500 ms.
     */
    private suspend fun streamRecordedData(playbackFileUri: Uri) {
        // use closes the reader when the loop ends normally, throws or is cancelled.
        recordingSource.resolve(playbackFileUri).use { recordingPlaybackReader ->
            val suspensionTimeMillis = timeProvider.currentTime() -
                recordingPlaybackReader.header.recordedStart

            val startOfRestTimeMillis = timeProvider.startTime -
                recordingPlaybackReader.header.recordedEnd

            var recordingDataForPlayback = recordingPlaybackReader.readData()
            // A null from readData means the recording is exhausted, which ends playback.
            while (recordingDataForPlayback != null) {
                recordingDataForPlayback.body.slice(
                    startMillis = suspensionTimeMillis,
                    timeLeftMillis = startOfRestTimeMillis
                ).also { sensorsData ->
                    val delay = recordingDataForPlayback.timestamp +
                        suspensionTimeMillis - timeProvider.currentTime()
                    // A zero or negative delay means the chunk is already late, so it plays at
                    // once. The delay call is also where a cancellation from collectLatest stops
                    // the stream.
                    if (delay > 0)
                        delay(delay)
                    playbackSink.play(sensorsData)
                }

                recordingDataForPlayback = recordingPlaybackReader.readData()
            }
        }
    }

    /**
     * require throws IllegalArgumentException outside PLAYBACK mode. On success nothing plays
     * until run's collector reacts to the new status.
     */
    override fun startPlayback(uri: Uri) {
        require(sensorEngineConfiguration.playbackMode == SensorEnginePlaybackMode.PLAYBACK) {
            "Playback mode was expected, was ${sensorEngineConfiguration.playbackMode}"
        }
        playbackStatusState.value = SensorEngineSensorPlaybackStatus.Playing(uri)
    }

    override fun stopPlayback() {
        require(sensorEngineConfiguration.playbackMode == SensorEnginePlaybackMode.PLAYBACK) {
            "Playback mode was expected, was ${sensorEngineConfiguration.playbackMode}"
        }
        // Setting Off makes collectLatest cancel the stream that is playing.
        playbackStatusState.value = SensorEngineSensorPlaybackStatus.Off
    }

    override suspend fun run() {
        // The unconfined dispatcher starts the collector on the caller's thread and keeps it there
        // until the first suspension.
        withContext(dispatcherProvider.getUnconfinedDispatcher()) {
            // Plays the requested file whenever playback is switched on
            playbackStatusState.collectLatest { status ->
                if (status is SensorEngineSensorPlaybackStatus.Playing) {
                    // Only a Playing status starts a stream. Any other status just cancels the
                    // previous block.
                    startPlaybackSuspend(status.uri)
                }
            }
        }
    }
}
