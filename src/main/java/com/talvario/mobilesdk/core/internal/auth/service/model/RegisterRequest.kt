/*
 * Serializable registration body in which every field is optional and defaults to null, so callers
 * set only the ones they have.
 */
package com.talvario.mobilesdk.core.internal.auth.service.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class RegisterRequest(
    val email: String? = null,
    @SerialName("account_id")
    val accountId: String? = null,
    val mobile: String? = null,
    @SerialName("reg_token")
    val registrationToken: String? = null
) {
    companion object
}
