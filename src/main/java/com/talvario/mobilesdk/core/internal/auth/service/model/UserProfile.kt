/*
 * Decodes the profile JSON into UserProfile with kotlinx.serialization. toAuthUserProfile then
 * copies all twelve fields one to one into the core's AuthUserProfile. A response without
 * short_user_id fails to decode and produces no profile.
 */
package com.talvario.mobilesdk.core.internal.auth.service.model

import com.talvario.mobilesdk.core.tminternal.profile.model.AuthUserProfile
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The "profile" object of the register and login_step2 responses. Only short_user_id is required.
 */
@Serializable
internal data class UserProfile(
    @SerialName("short_user_id")
    val shortUserId: Long,
    val mobile: String? = null,
    val email: String? = null,
    @SerialName("account_id")
    val accountId: String? = null,
    @SerialName("registration_datetime")
    val registrationDatetime: String? = null,
    @SerialName("registration_date")
    val registrationDate: String? = null,
    @SerialName("first_name")
    val firstName: String? = null,
    @SerialName("last_name")
    val lastName: String? = null,
    @SerialName("tag_user")
    val tagUser: Boolean? = null,
    @SerialName("handle_suffix")
    val handleSuffix: String? = null,
    @SerialName("customer_mode")
    val customerMode: String? = null,
    @SerialName("ubi_eligibility")
    val ubiEligibility: Boolean? = null,
) {
    /**
     * A missing key and an explicit JSON null both arrive as null and pass through unchanged, so
     * AuthUserProfile cannot tell them apart.
     */
    fun toAuthUserProfile(): AuthUserProfile = AuthUserProfile(
        shortUserId = shortUserId,
        mobile = mobile,
        email = email,
        accountId = accountId,
        registrationDatetime = registrationDatetime,
        registrationDate = registrationDate,
        firstName = firstName,
        lastName = lastName,
        tagUser = tagUser,
        handleSuffix = handleSuffix,
        customerMode = customerMode,
        ubiEligibility = ubiEligibility,
    )
}
