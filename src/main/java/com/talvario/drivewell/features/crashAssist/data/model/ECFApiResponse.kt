/*
 * Models a response with a short user id, emergency contacts and a last update time, each
 * nullable.
 */
package com.talvario.drivewell.features.crashAssist.data.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ECFApiResponse(
    @SerializedName("short_user_id") @SerialName("short_user_id") val userId: Long? = null,
    @SerializedName("emergency_contacts") @SerialName("emergency_contacts") val emergencyContacts: List<Contact>? = null,
    @SerializedName("last_update_time") @SerialName("last_update_time") val lastUpdateTime: String? = null
)
