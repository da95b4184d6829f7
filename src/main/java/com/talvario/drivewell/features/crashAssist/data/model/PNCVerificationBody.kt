/*
 * Serializable body pairing a mobile number with a verification code, both nullable and written
 * under snake_case keys.
 */
package com.talvario.drivewell.features.crashAssist.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PNCVerificationBody(
    @SerialName("mobile_number")
    val mobileNumber: String? = null,
    @SerialName("verification_code")
    val verificationCode: String? = null,
)
