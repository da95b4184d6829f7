package com.talvario.sdk.tuple

import android.media.AudioManager
import com.talvario.sdk.Clock

data class AudioTuple(
    val audioRoute: AudioRoute,
    val outputVolume: Int,
    val musicPlaying: Boolean,
    val audioMode: AudioMode
) : WritableTuple("audio_state") {

    /**
     * Set in the body, so it is left out of equals, hashCode and toString. Copy() stamps a new
     * time.
     */
    val ts : Long = Clock.now()

    enum class AudioMode {
        /**
         * Audio is playing on the music stream.
         * @see [AudioManager.MODE_NORMAL]
         */
        NORMAL,

        /**
         * Audio is playing on the ring stream.
         * @see [AudioManager.MODE_RINGTONE]
         */
        RINGTONE,

        /**
         * Audio is playing on the voice call stream.
         * @see [AudioManager.MODE_IN_CALL]
         */
        IN_CALL,

        /**
         * Audio is playing on the VoIP call stream, or VoIP is ringing.
         * @see [AudioManager.MODE_IN_COMMUNICATION]
         */
        IN_COMMUNICATION,

        /**
         * Device is call screening, not actively in an incoming or outgoing call, but an
         * app is screening incoming calls.
         * @see [AudioManager.MODE_CALL_SCREENING]
         */
        CALL_SCREENING,

        /**
         * Unknown audio mode value.
         */
        UNKNOWN;

        companion object {
            /**
             * Values not listed, such as MODE_INVALID or MODE_CURRENT, map to UNKNOWN rather than
             * failing.
             */
            fun fromInt(value: Int): AudioMode {
                return when (value) {
                    AudioManager.MODE_NORMAL -> NORMAL
                    AudioManager.MODE_RINGTONE -> RINGTONE
                    AudioManager.MODE_IN_CALL -> IN_CALL
                    AudioManager.MODE_IN_COMMUNICATION -> IN_COMMUNICATION
                    // This is a compile-time constant, so the branch is safe to include on older
                    // platforms; they never report this mode.
                    AudioManager.MODE_CALL_SCREENING -> CALL_SCREENING
                    else -> UNKNOWN
                }
            }
        }
    }

    enum class AudioRoute {
        HEADPHONES,
        DEFAULT,
        SPEAKERPHONE,
        BLUETOOTHA_2DP,
        BLUETOOTH_HEADSET,
        OTHER
    }

}
