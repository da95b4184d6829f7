/*
 * Serializable request body for the first login step, naming the user by email, account_id or
 * mobile, each optional.
 */
package com.talvario.mobilesdk.core.internal.auth.service.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class LoginStep1Request(
    val email: String? = null,
    @SerialName("account_id")
    val accountId: String? = null,
    val mobile: String? = null
)
