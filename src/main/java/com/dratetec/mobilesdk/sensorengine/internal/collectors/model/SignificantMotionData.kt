package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import com.google.gson.annotations.SerializedName

/**
 * One significant-motion trigger: the time the sensor reported it, the time it was recorded, and
 * the battery level then. The stored table has no column for eventTimeMillis, so rows read back
 * carry 0 there.
 */
internal data class SignificantMotionData(
    @SerializedName("reported_time")
    val reportedTime: Long,

    @SerializedName("time_unix_epoch")
    override var timestamp: Long,

    @SerializedName("battery_level")
    val batteryLevel: Float,

    @SerializedName("tracking_state")
    var trackingState: String,

    @Transient
    val eventTimeMillis: Long,

    @Transient
    val id: Long
) : BaseData()
