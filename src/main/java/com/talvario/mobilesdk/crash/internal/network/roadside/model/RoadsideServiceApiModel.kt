/*
 * Serializable roadside service model: the JSON key id maps to serviceType, and status stays a
 * string.
 */
package com.talvario.mobilesdk.crash.internal.network.roadside.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class RoadsideServiceApiModel(
    @SerialName("id") val serviceType: String,
    @SerialName("status") val status: String,
)
