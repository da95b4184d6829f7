package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import app.sensor.LocationFix
import com.google.gson.annotations.SerializedName

/**
 * A location belonging to a geofence record (its center or the point that triggered it).
 */
internal data class GeofenceLocation(
    @SerializedName("latitude")
    val latitude: Double,

    @SerializedName("longitude")
    val longitude: Double,

    @SerializedName("horizontal_accuracy")
    val horizontalAccuracy: Float,

    @SerializedName("speed")
    val speed: Float,

    @SerializedName("source")
    val source: String
) {
    constructor(location: LocationFix) : this(
        location.latitude,
        location.longitude,
        location.accuracy,
        location.speed,
        location.provider
    )
}
