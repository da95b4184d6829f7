/*
 * Holds one roadside service request decoded with kotlinx.serialization; id and service_type are
 * required, while a missing crash_notification_id or extras falls back to null or an empty map.
 */
package com.talvario.mobilesdk.crash.internal.network.roadside.model

@kotlinx.serialization.Serializable
internal data class RoadsideServiceRequestsApiModel(
    val id: String,
    @kotlinx.serialization.SerialName("service_type")
    val type: String,
    @kotlinx.serialization.SerialName("crash_notification_id")
    val crashId: String? = null,
    val extras: Map<String, String> = emptyMap(),
)
