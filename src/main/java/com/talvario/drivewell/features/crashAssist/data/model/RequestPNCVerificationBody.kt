/*
 * Serializes a request body whose only field is an optional mobile number, sent under the JSON key
 * mobile_number.
 */
package com.talvario.drivewell.features.crashAssist.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestPNCVerificationBody(
    @SerialName("mobile_number")
    val mobileNumber: String? = null
)
