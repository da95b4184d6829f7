/*
 * Fills the recorder interface for builds that cannot record. Errors are exposed read-only from a
 * private shared flow, and status comes from EmitUnavailableStatusFlow.
 */
package app.sensor

import android.net.Uri
import com.dratetec.mobilesdk.sensorengine.internal.EmitUnavailableStatusFlow
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.playback.SensorEngineSensorRecorder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.playback.SensorEngineSensorRecorderStatus
import kotlinx.coroutines.flow.flow

/**
 * Recording is unsupported: startRecording always throws, and stopRecording does nothing.
 */
class StubSensorRecorder : SensorEngineSensorRecorder {

    /**
     * No replay, so a collector of recordingErrors would see only values emitted after it
     * subscribes.
     */
    private val errors = MutableSharedFlow<Throwable>()

    override fun startRecording(uri: Uri) {
        throw IllegalStateException("Recording not available")
    }

    override fun stopRecording() {}

    /**
     * Each access wraps the same underlying flow, so every view shares one error stream.
     */
    override val recordingErrors: Flow<Throwable>
        get() = errors.asSharedFlow()

    /**
     * Each access builds a new cold flow, so every collector runs its own
     * EmitUnavailableStatusFlow.
     */
    override val recordingStatus: Flow<SensorEngineSensorRecorderStatus>
        get() = flow(EmitUnavailableStatusFlow())
}
