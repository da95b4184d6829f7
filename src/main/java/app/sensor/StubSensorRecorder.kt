package app.sensor

import android.net.Uri
import com.dratetec.mobilesdk.sensorengine.internal.EmitUnavailableStatusFlow
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.playback.SensorEngineSensorRecorder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.r0_2

/**
 * Recording is unsupported: startRecording always throws, and initialize and stopRecording do
 * nothing.
 */
class StubSensorRecorder : SensorEngineSensorRecorder, RecorderLifecycle {

    /**
     * Nothing in this class emits to this flow, so recordingErrors never produces a value.
     */
    private val errors = MutableSharedFlow<SensorEngineSensorRecorder.RecordingError>()

    override suspend fun initialize() {}

    override fun startRecording(uri: Uri) {
        throw IllegalStateException("Recording not available")
    }

    override fun stopRecording() {}

    override val recordingErrors: Flow<SensorEngineSensorRecorder.RecordingError>
        get() = errors.asSharedFlow()

    override val recordingStatus: Flow<SensorEngineSensorRecorder.RecordingStatus>
        get() = r0_2(EmitUnavailableStatusFlow(2, null))
}
