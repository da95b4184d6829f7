/*
 * Stands in for sensor playback that is never available. Each collection of the status flow gets a
 * fresh cold flow that emits Unavailable once and then completes. The error flow is exposed
 * read-only. Calling start throws, while stop and run return at once, so callers must check the
 * status before starting.
 */
package app.sensor

import android.net.Uri
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.playback.SensorEngineSensorPlayback
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.playback.SensorEngineSensorPlaybackStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.flow

/**
 * Placeholder implementation of SensorPlayback.
 * This provides a no-op implementation that will never be functional.
 */
internal class UnavailableSensorPlayback :
    SensorEngineSensorPlayback,
    SensorPlaybackRunner {
    private val playbackErrorsFlow = MutableSharedFlow<Throwable>(extraBufferCapacity = 1)

    override val playbackErrors: Flow<Throwable>
        get() = playbackErrorsFlow.asSharedFlow()
    override val playbackStatus: Flow<SensorEngineSensorPlaybackStatus>
        get() = flow {
            emit(SensorEngineSensorPlaybackStatus.Unavailable)
        }

    override fun startPlayback(uri: Uri) {
        // There is no fallback here, so a caller that starts playback without checking the status
        // gets an IllegalStateException.
        throw IllegalStateException("Playback not available")
    }

    override fun stopPlayback() = Unit

    override suspend fun run() {
        // No-op
    }
}
