package com.talvario.drivewell.features.userConsent.data.model.remote

import org.json.JSONObject

/**
 * One consent to create as a profile field of the user (POST /api/v1/profilefields/).
 */
data class CreateUserConsentRequest(
    val profileFieldName: String,
    val fieldValue: RemoteFieldValue,
    val userId: Long,
) {
    /** The request body, with the keys of a profile-field request (field_name, field_value, user_id). */
    override fun toString(): String =
        JSONObject()
            .put("field_name", profileFieldName)
            .put("field_value", fieldValue.value)
            .put("user_id", userId)
            .toString()
}
