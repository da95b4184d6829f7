/*
 * Serializable request body that sends the auth code under the JSON key "auth_code".
 */
package com.talvario.mobilesdk.core.internal.session.service.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RefreshSessionRequest(
    @SerialName("auth_code")
    val authCode: String,
)
