/*
 * Wraps the back-end's "results" array of crash predictions, exposed as the accidents list.
 */
package com.talvario.mobilesdk.crash.internal.network.crashassist.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class GetAccidentsResponse(
    @SerialName(value = "results")
    val accidents: List<CrashPrediction>
)
