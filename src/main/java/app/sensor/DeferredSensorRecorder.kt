package app.sensor

import android.net.Uri
import com.dratetec.mobilesdk.sensorengine.internal.FlowTransformCollector
import com.dratetec.mobilesdk.sensorengine.internal.GetRecordingErrorsLambda
import com.dratetec.mobilesdk.sensorengine.internal.RecordingStatusLambda
import com.dratetec.mobilesdk.sensorengine.internal.SensorRecordingStarter
import com.dratetec.mobilesdk.sensorengine.internal.SensorRecordingStopper
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.playback.SensorEngineSensorRecorder
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow

class DeferredSensorRecorder(
    private val starter: SensorEngineStarter
) : SensorEngineSensorRecorder, SuspendTask3 {

    /**
     * Buffered so that start and stop calls made before execute() begins collecting are kept and
     * run in order.
     */
    private val commandChannel =
        Channel<Any>(
            Channel.BUFFERED
        )

    override val recordingStatus: Flow<Int?> =
        kotlinx.coroutines.flow.r0_2(
            FlowTransformCollector(
                RecordingStatusLambda(this, null),
                null
            )
        )

    override val recordingErrors: Flow<List<String>> =
        kotlinx.coroutines.flow.r0_2(
            FlowTransformCollector(
                GetRecordingErrorsLambda(this, null),
                null
            )
        )

    override fun startRecording(
        recordingDirectoryLocation: Uri
    ) {
        // trySend never suspends the caller. If the buffer is full, the command is dropped and the
        // failure is logged instead of thrown.
        SensorFilterUtils.logTrySendFailure(
            "InitAwaitSensorRecorder.startRecording",
            commandChannel.trySend(
                SensorRecordingStarter(
                    this,
                    recordingDirectoryLocation,
                    null
                )
            )
        )
    }

    override fun stopRecording() {
        SensorFilterUtils.logTrySendFailure(
            "InitAwaitSensorRecorder.stopRecording",
            commandChannel.trySend(
                SensorRecordingStopper(this, null)
            )
        )
    }

    /**
     * Never returns while the channel stays open. Each command must finish before the next one
     * starts.
     */
    override suspend fun execute() {
        val commandFlow =
            kotlinx.coroutines.flow.j_2.q(commandChannel)

        // Runs the queued commands one after another.
        commandFlow.collect { command ->
            (command as suspend () -> Unit).invoke()
        }
    }

    companion object {

        /**
         * Suspends until the starter completes, so any recorder call made through this waits for
         * initialization.
         */
        suspend fun resolveSensorRecorder(
            recorder: DeferredSensorRecorder
        ): SensorEngineSensorRecorder {
            val components =
                recorder.starter.await()

            return components
                .getManagers()
                .getSensorRecorder()
        }
    }
}
