package com.dratetec.mobilesdk.sensorengine.internal.playback.model

import com.google.gson.annotations.SerializedName

/**
 * One entry of a sensor recording: when it was recorded (stored as "recordedMillis") and what.
 */
data class RecordedData(
    @SerializedName("recordedMillis")
    val timestampMillis: Long,
    val payload: Payload,
)
