package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import com.google.gson.annotations.SerializedName

/**
 * One activity-recognition result as stored in the ActivityData table: the predicted activities
 * with their confidence, ordered as reported (the first is the most likely).
 */
internal data class ActivityRecognitionData(
    @SerializedName("tracking_config_version")
    val trackingConfigVersion: String,

    @SerializedName("predictions")
    val predictions: List<Predictions>,

    @SerializedName("time_unix_epoch")
    val timeUnixEpoch: Long,

    @SerializedName("tracking_state")
    var trackingState: String,

    @SerializedName("battery_level")
    val batteryLevel: Float,

    @Transient
    val activityRecognitionId: Long
) : BaseData() {
    override val timestamp: Long
        get() = timeUnixEpoch

    /** One predicted activity (e.g. AUTOMOTIVE, WALKING) with its confidence, 0 to 100. */
    internal data class Predictions(
        @SerializedName("activity")
        val activity: String,

        @SerializedName("confidence")
        val confidence: Int
    )
}
