/*
 * Turns the configured playback mode into a single Boolean flow, and the source is chosen once at
 * construction. NONE uses a flow driven by FalseFlowEmitter, PLAYBACK is true while playback
 * status is Playing, and RECORD is true while recording status is Recording.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.FalseFlowEmitter
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.playback.SensorEnginePlaybackMode
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.playback.SensorEngineSensorPlayback
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.playback.SensorEngineSensorRecorder
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.playback.SensorEngineSensorPlaybackStatus
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.playback.SensorEngineSensorRecorderStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class PlaybackStatusProvider(
    sensorEngineSensorRecorder: SensorEngineSensorRecorder,
    sensorEngineSensorPlayback: SensorEngineSensorPlayback,
    configuration: EngineConfiguration
) : RecordingConditionSource {
    @JvmField
    val status: Flow<Boolean> = (
        when (configuration.playbackMode) {
            SensorEnginePlaybackMode.NONE -> flow(FalseFlowEmitter()::emit)
            SensorEnginePlaybackMode.PLAYBACK -> sensorEngineSensorPlayback.playbackStatus.map { it is SensorEngineSensorPlaybackStatus.Playing }
            SensorEnginePlaybackMode.RECORD -> sensorEngineSensorRecorder.recordingStatus.map { it is SensorEngineSensorRecorderStatus.Recording }
        }
    ).distinctUntilChanged()

    override fun getStatus(): Flow<Boolean> = status
}
