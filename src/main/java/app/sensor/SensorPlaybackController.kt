package app.sensor

import android.net.Uri

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.playback.SensorEngineSensorPlayback

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

/**
 * Sensor playback that forwards to the engine's playback once [initializer] has produced it.
 *
 * [startPlayback] and [stopPlayback] queue commands on [playbackChannel]; [run] executes them in order.
 */
class SensorPlaybackController(
    @JvmField val initializer: SensorEngineStarter,
) : SensorEngineSensorPlayback, SuspendStep {

    /**
     * trySend never suspends; when the buffer is full or closed the command is dropped and only
     * logged.
     */
    @JvmField
    val playbackChannel = Channel<suspend () -> Unit>(Channel.BUFFERED)

    /**
     * Each collector waits for the engine playback before any status is emitted.
     */
    override val playbackStatus = flow {
        emitAll(awaitSensorPlayback().playbackStatus)
    }

    override val playbackErrors = flow {
        emitAll(awaitSensorPlayback().playbackErrors)
    }

    /**
     * Suspends in getSnapshot() until the initializer produces one.
     */
    private suspend fun awaitSensorPlayback(): SensorEngineSensorPlayback {
        val snapshot = initializer.getSnapshot()
        return snapshot.managers.sensorPlayback
    }

    override fun startPlayback(uri: Uri) {
        SensorFilterUtils.logTrySendFailure(
            "InitAwaitSensorPlayback.startPlayback",
            playbackChannel.trySend { awaitSensorPlayback().startPlayback(uri) }
        )
    }

    override fun stopPlayback() {
        SensorFilterUtils.logTrySendFailure(
            "InitAwaitSensorPlayback.stopPlayback",
            playbackChannel.trySend { awaitSensorPlayback().stopPlayback() }
        )
    }

    // Processes queued playback commands one after another.
    override suspend fun run(): Any? {
        // collect suspends until the flow completes, so run returns only after that.
        playbackChannel.consumeAsFlow().collect(StateLogCollector.RETRY_COLLECTOR)
        return Unit
    }
}
