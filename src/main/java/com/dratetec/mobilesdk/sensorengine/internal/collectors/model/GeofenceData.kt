package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import com.google.gson.annotations.SerializedName

/**
 * One geofence record as stored in the GeofenceData table: which geofence, its radius and center,
 * the location that triggered it, why and how far it was left. filterEngineTime is runtime-only;
 * rows read back carry 0.
 */
internal data class GeofenceData(
    @SerializedName("geofence_id")
    val geofenceId: String,

    @SerializedName("radius")
    val radius: Float,

    @SerializedName("geofence_center")
    val center: GeofenceLocation?,

    @SerializedName("geofence_trigger")
    val trigger: GeofenceLocation?,

    @SerializedName("time_unix_epoch")
    val time: Long,

    @SerializedName("battery_level")
    val batteryLevel: Float,

    @SerializedName("exit_reason")
    val exitReason: String,

    @SerializedName("exit_distance")
    val exitDistance: Float?,

    @SerializedName("tracking_state")
    var trackingState: String,

    @SerializedName("type")
    val type: String,

    @Transient
    val filterEngineTime: Long,

    @Transient
    val id: Long
) : BaseData() {
    override val timestamp: Long
        get() = time
}
