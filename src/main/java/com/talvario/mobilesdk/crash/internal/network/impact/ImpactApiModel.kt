/*
 * Serializable model of one impact record with snake_case JSON keys. No property has a default, so
 * decoding fails when any key is missing.
 */
package com.talvario.mobilesdk.crash.internal.network.impact

import com.talvario.mobilesdk.util.tminternal.serializer.RawJsonStringSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class ImpactApiModel(
    @SerialName("phone_impact_id")
    val phoneImpactId: Long,
    @SerialName("impact_time_delta")
    val impactTimeDelta: Long,
    @SerialName("duration_ms")
    val durationMillis: Long,
    @SerialName("filterengine_ts")
    val filterEngineTimestamp: Long,
    @SerialName("phone_ts")
    val phoneTimestamp: Long,
    @SerialName("planar_magnitude")
    val planarMagnitude: Double,
    @SerialName("sequence")
    val sequence: Int,
    @SerialName("ticks")
    @Serializable(with = RawJsonStringSerializer::class)
    val ticks: String
)
