/*
 * Serializable response body whose "session_id" JSON field is read into sessionId.
 */
package com.talvario.mobilesdk.core.internal.session.service.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RefreshSessionResponse(
    @SerialName("session_id")
    val sessionId: String,
)
