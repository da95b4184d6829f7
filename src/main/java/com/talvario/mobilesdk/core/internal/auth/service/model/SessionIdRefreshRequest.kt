/*
 * Serializable body carrying one required auth code, sent under the snake_case key auth_code.
 */
package com.talvario.mobilesdk.core.internal.auth.service.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class SessionIdRefreshRequest(
    @SerialName("auth_code")
    val authCode: String
) {
    companion object
}
