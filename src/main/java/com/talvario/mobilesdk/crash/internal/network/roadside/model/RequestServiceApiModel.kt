/*
 * Serializable request body holding the request time as an unparsed string under request_time.
 */
package com.talvario.mobilesdk.crash.internal.network.roadside.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class RequestServiceApiModel(
    @SerialName("request_time") val requestTime: String,
)
