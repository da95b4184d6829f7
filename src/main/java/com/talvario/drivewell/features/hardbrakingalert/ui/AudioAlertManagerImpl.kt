/*
 * Plays a short hard-braking sound through MediaPlayer under transient, duckable audio focus, and
 * reports a label for where audio is currently routed. playAudioAlert records the music volume in
 * shared fields and raises it when it is below half. It then prepares and starts the player; on
 * completion the player is released, focus is abandoned and the volume restored before the caller
 * hears back. stopAudioAlert cuts playback short with the same cleanup. getDevicePlaybackLabel
 * reads the first car-connection value and the output device list on a background coroutine, then
 * hands one of four labels to a callback.
 */
package com.talvario.drivewell.features.hardbrakingalert.ui

import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioAttributes
import android.media.AudioDeviceInfo.TYPE_BLE_BROADCAST
import android.media.AudioDeviceInfo.TYPE_BLE_HEADSET
import android.media.AudioDeviceInfo.TYPE_BLE_SPEAKER
import android.media.AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
import android.media.AudioDeviceInfo.TYPE_BLUETOOTH_SCO
import android.media.AudioDeviceInfo.TYPE_WIRED_HEADPHONES
import android.media.AudioDeviceInfo.TYPE_WIRED_HEADSET
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build

import androidx.annotation.RequiresApi
import androidx.lifecycle.asFlow

import androidx.car.app.connection.CarConnection

import com.talvario.drivewell.R
import com.talvario.drivewell.common.util.VersionUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

import java.io.IOException

/**
 * Labels returned by devicePlaybackLabel, picked in the priority order of its when block.
 */
private const val ANDROID_AUTO = "AndroidAuto"
private const val BLUETOOTH = "Bluetooth"
private const val SPEAKERS = "Speakers"
private const val HEADPHONES = "Headphones"

/*
  Concrete implementation of AudioAlertManager
 */

class AudioAlertManagerImpl(val context: Context) : AudioAlertManager {
    /**
     * Non-null only between preparing a player and its completion, stop or focus denial;
     * stopAudioAlert treats null as nothing playing.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Music stream volume captured when an alert starts, restored by resetVolume.
     */
    private var currentVolume: Int = 0
    private var maxVolumeLevel: Int = 0
    /**
     * Captured volume as a whole percentage of the maximum, e.g. 6 of 15 gives 40; below 50 means
     * the volume was raised and must later be restored.
     */
    private var currentVolumeLevel: Int = 0

    private val audioManager: AudioManager by lazy {
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    private val audioUri: Uri by lazy {
        Uri.parse("android.resource://${context.packageName}/${R.raw.hard_braking}")
    }

    /* Car connection type, depending on whether this is an automotive device */
    private val carConnectionState: Flow<Int?> = CarConnection(context).type.asFlow()


    /**
     * Assigned in playAudioAlertForAndroidO; abandonFocus reads it, so it throws
     * UninitializedPropertyAccessException if called before any alert was started.
     */
    private lateinit var focusRequest: AudioFocusRequest

    /**
     * Any focus change stops the current player, for example when another app takes focus.
     */
    private val audioFocusListener: AudioManager.OnAudioFocusChangeListener by lazy {
        AudioManager.OnAudioFocusChangeListener { mediaPlayer?.stop() }
    }

    /**
     * The opt-in is needed because Deferred.getCompleted is an experimental coroutine API.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun getDevicePlaybackLabel(onDeviceLabel: (String) -> Unit) {
        // A new scope on Dispatchers.Default whose Deferred is never awaited; the result reaches
        // the caller only through invokeOnCompletion, on whatever thread finishes the job, and a
        // failure yields an empty string.
        CoroutineScope(Dispatchers.Default).async {
            devicePlaybackLabel()
        }.apply {
            invokeOnCompletion { cause -> // cause is null when completed normally; non-null when cancelled or failed
                onDeviceLabel.invoke(if (cause == null) this.getCompleted() else "")
            }
        }

    }


    private suspend fun devicePlaybackLabel(): String {
        // Suspends until the CarConnection LiveData delivers its first value.
        val isCarConnectedState = carConnectionState.first()
        val isCarConnected =
            (isCarConnectedState == null || isCarConnectedState != 0) // Anything but 0 counts as connected
        val playbackOn = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS).let { it ->
            // Is BT output connected
            val btTypes = mutableListOf(TYPE_BLUETOOTH_A2DP, TYPE_BLUETOOTH_SCO)
            val headphoneTypes = listOf(TYPE_WIRED_HEADPHONES, TYPE_WIRED_HEADSET)
            // Android 13 and higher add the BLE broadcast type
            if (VersionUtils.isAtLeastTiramisu()) btTypes.add(TYPE_BLE_BROADCAST)
            // Android 12 and higher add the BLE headset and speaker types
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                btTypes.addAll(listOf(TYPE_BLE_HEADSET, TYPE_BLE_SPEAKER))
            }
            // True when any output device has one of the collected Bluetooth types.
            val isBt = it.find { it.type in btTypes } != null
            // Is the headphone/headset output connected
            val isHeadphone = it.find { it.type in headphoneTypes } != null

            // Car beats headphones, which beat Bluetooth, so wired headphones plus a Bluetooth
            // speaker gives Headphones.
            when {
                isCarConnected -> ANDROID_AUTO
                isHeadphone -> HEADPHONES
                isBt -> BLUETOOTH
                else -> SPEAKERS
            }

        }

        return playbackOn
    }

    @Suppress("DEPRECATION")
    private fun increaseStreamVolume() {
        // Integer half of the maximum, e.g. a maximum of 15 gives 7.
        val halMaxVolumeLevel = (maxVolumeLevel / 2)
        if (Build.VERSION.SDK_INT == 33) { // On API 33 raise the volume step by step until it reaches 55%
            while (true) {
                val previousVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,0)
                val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                // Percentage of the maximum after this step, e.g. 8 of 15 gives 53.
                val volume = (((currentVolume.toFloat()/audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC))) * 100)
                // Stops at 55% or when a raise no longer increases the volume, so a device that
                // ignores raises cannot loop forever; with a maximum of 15, steps from 5 go 6, 7,
                // 8, 9 and stop at 9 (60%).
                if(volume.toInt() >= 55 || currentVolume <= previousVolume) break
            }
        } else
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, halMaxVolumeLevel, 0)
    }



    override fun playAudioAlert(onAudioPlayBackCompleted: (Boolean) -> Unit) {
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        maxVolumeLevel = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        // Float division before truncating, so 7 of 15 gives 46 rather than 0.
        currentVolumeLevel = ((currentVolume.toFloat()/ maxVolumeLevel ) * 100).toInt()
        if (currentVolumeLevel  < 50) { // Raise the volume so the alert can be heard
            increaseStreamVolume()
        }
        // The wrapper restores the volume before the caller's callback, both after natural
        // completion and after a focus denial.
        playAudioAlertForAndroidO { spoken ->
            resetVolume() // User's audio level is restored
            onAudioPlayBackCompleted.invoke(spoken)
        }

    }

    /**
     * Media-usage playback flow that prepares the player, requests focus with a locally built
     * request, and then starts or reports false.
     */
    @Suppress("DEPRECATION")
    @Throws(IOException::class)
    private fun playAudioAlertForAndroidN(onAudioPlayBackCompleted: (Boolean) -> Unit) {
        // On natural end: release the player, clear the field, abandon focus and report true.
        val completionListener = MediaPlayer.OnCompletionListener { player ->
            player.release()
            this.mediaPlayer = null
            abandonFocus()
            onAudioPlayBackCompleted.invoke(true)
        }
        mediaPlayer = MediaPlayer().apply {
            setDataSource(
                context,
                audioUri
            )
            setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()
            )
            setOnCompletionListener(completionListener)
            // Synchronous prepare; it throws IOException when the raw resource cannot be read.
            prepare()
        }

        // Request audio focus for playback, this registers audioFocusListener

        val request =
            AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)
                .setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()
                )
                .setOnAudioFocusChangeListener(audioFocusListener).build()

        when (audioManager.requestAudioFocus(request)) {
            AudioManager.AUDIOFOCUS_REQUEST_GRANTED -> {
                mediaPlayer?.start()
            }
            else -> {
                onAudioPlayBackCompleted.invoke(false)
            }
        }

    }

    /**
     * Does nothing when no player exists; otherwise it stops, releases, abandons focus and
     * restores the volume, without invoking the playAudioAlert callback.
     */
    override fun stopAudioAlert() {
        mediaPlayer?.let {
            it.stop()
            it.release()
            abandonFocus()
            resetVolume()
            mediaPlayer = null
        }
    }



    /**
     * Navigation-guidance usage with speech content, so other audio ducks under the alert.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun playAudioAlertForAndroidO(
        onAudioPlayBackCompleted: (Boolean) -> Unit,
    ) {
        // Attributes shared by the focus request and the player
        val playbackAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_ASSISTANCE_NAVIGATION_GUIDANCE)
            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
            .build()
        focusRequest =
            AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK).run {
                setAudioAttributes(playbackAttributes)
                // With delayed gain refused, the request is answered at once as granted or failed,
                // never delayed.
                setAcceptsDelayedFocusGain(false)
                build()
            }

        val completionListener = MediaPlayer.OnCompletionListener { player ->
            player.release()
            this.mediaPlayer = null
            abandonFocus()
            onAudioPlayBackCompleted.invoke(true)
        }

// Initialize
        mediaPlayer = MediaPlayer().apply {
            setDataSource(
                context,
                audioUri
            )
            setAudioAttributes(playbackAttributes)
            setOnCompletionListener(completionListener)
            // Prepared synchronously so the player is ready before focus is requested and start is
            // called.
            prepare()
        }


        // Request audio focus for playback
        when (audioManager.requestAudioFocus(focusRequest)) {
            AudioManager.AUDIOFOCUS_REQUEST_GRANTED -> {
                mediaPlayer?.start()
            }
            else -> {
                // On denial the player is released and cleared so stopAudioAlert finds nothing,
                // and false is reported.
                mediaPlayer?.release()
                mediaPlayer = null
                onAudioPlayBackCompleted.invoke(false)
            }
        }

    }

    private fun resetVolume() {
        if (currentVolumeLevel < 50){ // Only restore the volume when it was raised for the alert
            // Uses the fields from the latest playAudioAlert; flags of 0 change the volume without
            // showing any volume UI.
            audioManager.setStreamVolume(
                AudioManager.STREAM_MUSIC,
                currentVolume,
                    0
            )
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun abandonFocus() {
        // Releases the focus held through focusRequest, letting ducked audio return to its normal
        // level.
        audioManager.abandonAudioFocusRequest(focusRequest)
    }
}
