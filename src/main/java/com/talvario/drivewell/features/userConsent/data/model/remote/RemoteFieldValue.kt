package com.talvario.drivewell.features.userConsent.data.model.remote

import org.json.JSONObject

/**
 * A consent as its profile field stores it: the user's choice under "status" (what the consent
 * readers parse back) with the consent's version and the version's creation date, under the keys
 * the consent store uses for them.
 */
data class RemoteFieldValue(
    val consentUserPreference: String,
    val consentVersion: String,
    val consentVersionCreatedDate: String,
) {
    /** The field's value: a JSON object text. */
    val value: String
        get() = JSONObject()
            .put("status", consentUserPreference)
            .put("consent_version", consentVersion)
            .put("consent_version_created_date", consentVersionCreatedDate)
            .toString()

    /** The body of a profile-field update (PUT /api/v1/profilefields/{id}/): {"field_value": value}. */
    val fieldValue: String
        get() = JSONObject().put("field_value", value).toString()
}
