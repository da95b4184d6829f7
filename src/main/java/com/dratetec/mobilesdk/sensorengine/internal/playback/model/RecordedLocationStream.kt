package com.dratetec.mobilesdk.sensorengine.internal.playback.model

/**
 * Which location stream a recorded fix came from.
 */
enum class RecordedLocationStream {
    B,
    C,
}
