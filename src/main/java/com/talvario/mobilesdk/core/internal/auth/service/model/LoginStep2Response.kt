/*
 * Serializable response to the second login step, carrying user_id, session_id and a UserProfile;
 * with no defaults, decoding fails if any is missing.
 */
package com.talvario.mobilesdk.core.internal.auth.service.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class LoginStep2Response(
    @SerialName("user_id")
    val userId: String,

    @SerialName("session_id")
    val sessionId: String,

    val profile: UserProfile
)
