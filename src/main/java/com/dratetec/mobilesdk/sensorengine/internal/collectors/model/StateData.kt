package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import com.google.gson.annotations.SerializedName

/**
 * One recording-state change as stored in the StateData table: the battery level and the geofence
 * in force then, the reason for the change, the state entered (the tracking state every later
 * sample carries) and when it happened. filterEngineTime is runtime-only; rows read back carry 0.
 */
internal data class StateData(
    @SerializedName("battery_level")
    val batteryLevel: Float,

    @SerializedName("geofence_horizontal_accuracy")
    val geofenceHorizontalAccuracy: Float,

    @SerializedName("geofence_latitude")
    val geofenceLatitude: Double,

    @SerializedName("geofence_longitude")
    val geofenceLongitude: Double,

    @SerializedName("geofence_radius")
    val geofenceRadius: Float,

    @SerializedName("reason")
    val reason: String,

    @SerializedName("tracking_state")
    val trackingState: String,

    @SerializedName("time_unix_epoch")
    val time: Long,

    @Transient
    val filterEngineTime: Long,

    @Transient
    val id: Long
) : BaseData() {
    override val timestamp: Long
        get() = time
}
