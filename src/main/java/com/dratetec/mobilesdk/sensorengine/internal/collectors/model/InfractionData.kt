package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import com.google.gson.annotations.SerializedName

/**
 * One infraction (e.g. PHONE_CALL, SCREEN_UNLOCKED) as stored in the InfractionData table: its type,
 * time-zone offset, value and the time it happened (upTimeMillis, stored as time_unix_epoch).
 * timestamp and termCode are runtime-only; the tracking state and row id are set after construction.
 */
internal data class InfractionData(
    @SerializedName("type")
    val type: String,

    @Transient
    override val timestamp: Long,

    @SerializedName("time_zone")
    val offset: Int,

    @SerializedName("value")
    val sensorId: Int,

    @Transient
    val termCode: Int,

    @SerializedName("time_unix_epoch")
    val upTimeMillis: Long
) : BaseData() {
    @SerializedName("tracking_state")
    var trackingState: String = ""

    @Transient
    var id: Long = 0L
}
