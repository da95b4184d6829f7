package com.talvario.mobilesdk.crash.internal.network.crashassist.model

import com.talvario.mobilesdk.crash.internal.network.roadside.model.RoadsideServiceApiModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Crash Prediction entity describes the data related to a predicted crash returned by the back-end.
 */
@Serializable
internal data class CrashPrediction(
    /**
     * [userVerified] when set indicates whether the crash was verified by the user.
     */
    @SerialName(value = "user_verified")
    val userVerified: Boolean?,

    /**
     * [crashNotificationId] is the backend identifier for this crash.
     */
    @SerialName(value = "crash_notification_id")
    val crashNotificationId: String,

    /**
     * [escalationState] is the current escalation state.
     */
    @SerialName(value = "escalation_state")
    val escalationState: String,

    /**
     * [location] when set the approximate location where this crash occurred.
     */
    @SerialName(value = "location")
    val location: LatLngApiModel?,

    /**
     * [extras] holds additional fields sent by the back-end.
     */
    @SerialName(value = "extra_fields")
    val extras: JsonObject?,

    /**
     * [predictionTime] is the time of this prediction.
     */
    @SerialName(value = "time")
    val predictionTime: Double,

    /**
     * [pushExpiresAt] indicates when this crash push notification will expire.
     */
    @SerialName(value = "push_expires_at")
    val pushExpiresAt: Double?,

    /**
     * [accidentStateUpdatedAt] is the time when the accident state was last updated.
     */
    @SerialName(value = "accident_state_updated_at")
    val accidentStateUpdatedAt: Double,

    /**
     * [services] the list of roadside services that could be of interest to the user.
     */
    @SerialName(value = "services")
    val services: List<RoadsideServiceApiModel>? = null
)
