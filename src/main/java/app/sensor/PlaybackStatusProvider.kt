package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.FalseFlowEmitter
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.playback.SensorEnginePlaybackMode
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.playback.SensorEngineSensorPlayback
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.playback.SensorEngineSensorRecorder
import kotlinx.coroutines.flow.Flow

class PlaybackStatusProvider(
    sensorEngineSensorRecorder: SensorEngineSensorRecorder,
    sensorEngineSensorPlayback: SensorEngineSensorPlayback,
    configuration: EngineConfiguration
) : PlaybackStatusSource {
    /**
     * The source is chosen once from playbackMode at construction. Later configuration changes
     * never switch it.
     */
    @JvmField
    val status: Flow<Any?> = kotlinx.coroutines.flow.j_2.u(
        when (configuration.playbackMode) {
            // NONE has no recorder or playback to watch, so it uses a fixed emitter.
            SensorEnginePlaybackMode.NONE -> kotlinx.coroutines.flow.r0_2(FalseFlowEmitter(2, null))
            SensorEnginePlaybackMode.PLAYBACK -> ActivityComponent(
                sensorEngineSensorPlayback.playbackStatus,
                16
            )
            SensorEnginePlaybackMode.RECORD -> ActivityComponent(
                sensorEngineSensorRecorder.recordingStatus,
                19
            )
        }
    )

    override fun getStatus(): Flow<Any?> = status
}
