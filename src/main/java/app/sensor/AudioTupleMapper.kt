/*
 * Converts each OS audio state into an AudioTuple and forwards it to the upstream collector. The
 * tuple carries the route, volume, music flag and mode, plus a millisecond time read from the time
 * source when the state arrives.
 */
package app.sensor

import android.media.AudioManager
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.AudioTuple
import kotlinx.coroutines.flow.FlowCollector

class AudioTupleMapper(
    private val upstream: FlowCollector<AudioTuple>,
    private val stateSource: AudioFlowTimeoutSource,
) : FlowCollector<OsAudioState> {

    override suspend fun emit(value: OsAudioState) {
        // The flags are checked in order, so the first true one wins. For example, wired
        // headphones with speakerphone on give HEADPHONES, and with no flag set the route is
        // DEFAULT.
        val route = when {
            value.headphonesConnected -> AudioTuple.AudioRoute.HEADPHONES
            value.speakerphoneOn -> AudioTuple.AudioRoute.SPEAKERPHONE
            value.bluetoothA2dpOn -> AudioTuple.AudioRoute.BLUETOOTHA_2DP
            value.bluetoothHeadsetConnected -> AudioTuple.AudioRoute.BLUETOOTH_HEADSET
            else -> AudioTuple.AudioRoute.DEFAULT
        }

        val outputVolume = value.outputVolume
        val isMusicPlaying = value.musicPlaying

        // Any mode constant not listed here, such as an invalid value, maps to UNKNOWN instead of
        // failing.
        val mode = when (value.audioMode) {
            AudioManager.MODE_NORMAL -> AudioTuple.AudioMode.NORMAL
            AudioManager.MODE_RINGTONE -> AudioTuple.AudioMode.RINGTONE
            AudioManager.MODE_IN_CALL -> AudioTuple.AudioMode.IN_CALL
            AudioManager.MODE_IN_COMMUNICATION -> AudioTuple.AudioMode.IN_COMMUNICATION
            AudioManager.MODE_CALL_SCREENING -> AudioTuple.AudioMode.CALL_SCREENING
            else -> AudioTuple.AudioMode.UNKNOWN
        }
        val timeInMillis = microsToMillis(stateSource.filterEngineTimeProvider)
        upstream.emit(
            AudioTuple(
                route,
                outputVolume,
                isMusicPlaying,
                mode,
                timeInMillis
            )
        )
    }
}
