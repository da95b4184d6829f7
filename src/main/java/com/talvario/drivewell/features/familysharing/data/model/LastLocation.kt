package com.talvario.drivewell.features.familysharing.data.model

import com.google.gson.annotations.SerializedName

/** A member's last reported location; ts is the UTC time string ("yyyy-MM-dd'T'HH:mm:ss'Z'"). */
data class LastLocation(
    @SerializedName("lat")
    var lat: Double = 0.0,
    @SerializedName("lon")
    var lon: Double = 0.0,
    @SerializedName("ts")
    var ts: String = "",
)
