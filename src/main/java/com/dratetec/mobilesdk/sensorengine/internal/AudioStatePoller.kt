/*
 * Samples the device's audio routing, Bluetooth headset connection, music activity, volume and
 * audio mode into an OsAudioState. It emits that state to a flow collector, sleeps for the
 * interval and repeats until the coroutine is cancelled.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import android.bluetooth.BluetoothProfile
import android.media.AudioManager
import app.sensor.AudioBluetoothMonitor
import app.sensor.OsAudioState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/** Emits the current audio state, then waits the interval, over and over. */
internal class AudioStatePoller(
    private val environment: AudioBluetoothMonitor,
    private val intervalMillis: Long,
) {
    suspend fun poll(collector: FlowCollector<OsAudioState>) {
        while (true) {
            val audio = environment.audioManager
            val headphones = audio.isWiredHeadsetOn
            val speakerphone = audio.isSpeakerphoneOn
            val a2dp = audio.isBluetoothA2dpOn
            val adapter = environment.bluetoothAdapter
            // Headset is false when there is no adapter. When isAtLeastS holds, BLUETOOTH_CONNECT
            // must also be granted. Any profile state other than disconnected, connecting
            // included, counts as connected.
            val headset = adapter != null &&
                (if (!environment.buildMaster.isAtLeastS()) true
                else environment.permissionChecker.isGranted("android.permission.BLUETOOTH_CONNECT")) &&
                adapter.getProfileConnectionState(BluetoothProfile.HEADSET) != BluetoothProfile.STATE_DISCONNECTED
            val musicActive = audio.isMusicActive
            // Volume comes from the music stream while music plays, and otherwise from the voice
            // call stream.
            val streamType = if (audio.isMusicActive) AudioManager.STREAM_MUSIC else AudioManager.STREAM_VOICE_CALL
            val volume = audio.getStreamVolume(streamType)
            val mode = audio.mode
            collector.emit(OsAudioState(headphones, speakerphone, a2dp, headset, musicActive, volume, mode))
            // The loop has no exit condition, so it stops only when emit or delay throws, such as
            // on cancellation.
            delay(intervalMillis)
        }
    }
}
