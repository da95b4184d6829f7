/*
 * Queues recording commands so that start and stop can be requested from non-suspending code,
 * while the work itself runs later inside a coroutine. startRecording and stopRecording each wrap
 * the request in a command object and offer it to a buffered channel without suspending. execute
 * drains that channel and invokes each command in arrival order. The status and error flows are
 * created per collector through helper lambdas that receive this instance. resolveSensorRecorder
 * suspends on the starter's snapshot to reach the recorder held by its managers.
 */
package app.sensor

import android.net.Uri
import com.dratetec.mobilesdk.sensorengine.internal.GetRecordingErrorsLambda
import com.dratetec.mobilesdk.sensorengine.internal.RecordingStatusLambda
import com.dratetec.mobilesdk.sensorengine.internal.SensorRecordingStarter
import com.dratetec.mobilesdk.sensorengine.internal.SensorRecordingStopper
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.playback.SensorEngineSensorRecorder
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.playback.SensorEngineSensorRecorderStatus
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

class DeferredSensorRecorder(
    private val starter: SensorEngineStarter
) : SensorEngineSensorRecorder, RecorderCommandRunner {

    /**
     * Buffered, so trySend succeeds without suspending until the default buffer fills. A failed
     * send is handed to logTrySendFailure rather than retried, and that command is not queued.
     */
    private val commandChannel =
        Channel<Any>(
            Channel.BUFFERED
        )

    /**
     * flow {} defers the lambda call until collection, so each collector gets a status flow built
     * at that moment for this instance.
     */
    override val recordingStatus: Flow<SensorEngineSensorRecorderStatus> =
        flow { emitAll(RecordingStatusLambda(this@DeferredSensorRecorder)()) }

    override val recordingErrors: Flow<Throwable> =
        flow { emitAll(GetRecordingErrorsLambda(this@DeferredSensorRecorder)) }

    override fun startRecording(
        recordingDirectoryLocation: Uri
    ) {
        SensorFilterUtils.logTrySendFailure(
            "InitAwaitSensorRecorder.startRecording",
            commandChannel.trySend(
                SensorRecordingStarter(
                    this,
                    recordingDirectoryLocation
                )
            )
        )
    }

    override fun stopRecording() {
        SensorFilterUtils.logTrySendFailure(
            "InitAwaitSensorRecorder.stopRecording",
            commandChannel.trySend(
                SensorRecordingStopper(this)
            )
        )
    }

    /**
     * Queued commands only take effect while this runs. consumeAsFlow permits a single collection
     * and cancels the channel when collection ends, so only one call can drain the queue.
     */
    override suspend fun execute() {
        val commandFlow =
            commandChannel.consumeAsFlow()

        // Runs the queued commands one after another.
        commandFlow.collect { command ->
            (command as suspend () -> Unit).invoke()
        }
    }

    companion object {

        /**
         * Suspends until the starter returns its component snapshot, then hands back the recorder
         * found under its managers.
         */
        suspend fun resolveSensorRecorder(
            recorder: DeferredSensorRecorder
        ): SensorEngineSensorRecorder {
            val components =
                recorder.starter.getSnapshot()

            return components
                .managers
                .sensorRecorder
        }
    }
}
