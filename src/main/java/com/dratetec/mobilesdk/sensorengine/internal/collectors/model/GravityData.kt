package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import com.google.gson.annotations.SerializedName

/**
 * One gravity sample as collected and as stored in the GravityData table.
 */
internal data class GravityData(
    @SerializedName("time_unix_epoch")
    override var timestamp: Long,

    @SerializedName("accel_x")
    var x: Float,

    @SerializedName("accel_y")
    var y: Float,

    @SerializedName("accel_z")
    var z: Float,

    @SerializedName("tracking_state")
    var orientation: String,

    @Transient
    val id: Long
) : BaseData() {
    val trackingState get() = orientation
}
