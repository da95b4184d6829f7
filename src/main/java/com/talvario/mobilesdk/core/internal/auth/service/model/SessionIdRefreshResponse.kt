/*
 * Serializable reply holding a single session id, read from the required session_id key.
 */
package com.talvario.mobilesdk.core.internal.auth.service.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class SessionIdRefreshResponse(
    @SerialName("session_id")
    val sessionId: String
) {
    companion object
}
