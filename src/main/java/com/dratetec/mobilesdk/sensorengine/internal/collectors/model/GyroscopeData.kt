package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import com.google.gson.annotations.SerializedName

/**
 * One gyroscope sample as collected and as stored in the GyroscopeData table.
 */
internal data class GyroscopeData(
    @SerializedName("time_unix_epoch")
    override var timestamp: Long,

    @SerializedName("gyro_x")
    var x: Float,

    @SerializedName("gyro_y")
    var y: Float,

    @SerializedName("gyro_z")
    var z: Float,

    @SerializedName("tracking_state")
    var trackingState: String,

    @Transient
    val id: Long
) : BaseData()
