/*
 * Wraps the roadside services list read from the JSON key results, which decoding requires.
 */
package com.talvario.mobilesdk.crash.internal.network.roadside.model

@kotlinx.serialization.Serializable
internal data class RoadsideServicesResponse(
    @kotlinx.serialization.SerialName("results")
    val services: List<RoadsideServiceApiModel>
)
