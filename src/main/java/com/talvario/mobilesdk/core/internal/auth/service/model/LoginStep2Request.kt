/*
 * Serializable request body for the second login step: the first step's optional identifiers plus
 * short_user_id and auth_code.
 */
package com.talvario.mobilesdk.core.internal.auth.service.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only authCode has no default, so every construction must supply it.
 */
@Serializable
internal data class LoginStep2Request(
    val email: String? = null,
    @SerialName("account_id")
    val accountId: String? = null,
    val mobile: String? = null,
    @SerialName("short_user_id")
    val shortUserId: Long? = null,
    @SerialName("auth_code")
    val authCode: String
)
