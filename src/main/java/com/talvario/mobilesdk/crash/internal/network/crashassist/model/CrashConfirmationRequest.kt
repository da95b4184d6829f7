/*
 * Request body saying whether emergency services were requested, and when.
 */
package com.talvario.mobilesdk.crash.internal.network.crashassist.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The request time is a plain String, so its format is whatever the caller supplies.
 */
@Serializable
internal data class CrashConfirmationRequest(
    @SerialName("ems_requested") val emsRequested: Boolean,
    @SerialName("ems_requested_datetime") val timeOfEmsRequest: String
)
