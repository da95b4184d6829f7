package com.talvario.drivewell.features.userConsent.data.model

import com.google.gson.annotations.SerializedName

/** A page of the user's profile fields (/api/v1/profilefields/), read with Gson; consents are fields. */
data class ProfileFields(
    @SerializedName("count")
    val count: Int = 0,
    @SerializedName("next")
    val next: String? = null,
    @SerializedName("previous")
    val previous: String? = null,
    @SerializedName("results")
    val results: List<ProfileField> = emptyList(),
) {
    /** One field: its server id, name and value (a consent's value is a JSON object with "status"). */
    data class ProfileField(
        @SerializedName("id")
        val id: Long = 0,
        @SerializedName("field_name")
        val fieldName: String? = null,
        @SerializedName("field_value")
        val fieldValue: String? = null,
    )
}
