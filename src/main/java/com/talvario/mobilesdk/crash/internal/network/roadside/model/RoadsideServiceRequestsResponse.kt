/*
 * Wraps the request list that the server sends under the JSON key results; the key has no default,
 * so decoding needs it present.
 */
package com.talvario.mobilesdk.crash.internal.network.roadside.model

@kotlinx.serialization.Serializable
internal data class RoadsideServiceRequestsResponse(
    @kotlinx.serialization.SerialName("results")
    val requests: List<RoadsideServiceRequestsApiModel>
)
