/*
 * Decodes a JSON point whose required "latitude" and "longitude" fields map to lat and lng.
 */
package com.talvario.mobilesdk.crash.internal.network.crashassist.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class LatLngApiModel(
    @SerialName(value = "latitude")
    val lat: Double,
    @SerialName(value = "longitude")
    val lng: Double
)
