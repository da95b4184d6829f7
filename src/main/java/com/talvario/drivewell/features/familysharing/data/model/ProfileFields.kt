package com.talvario.drivewell.features.familysharing.data.model

import com.google.gson.annotations.SerializedName

/** A member's profile fields (name, username, photo url, ...) as name/value pairs. */
data class ProfileFields(
    @SerializedName("count")
    var count: Int = 0,
    @SerializedName("results")
    var results: List<ProfileField> = emptyList(),
) {
    data class ProfileField(
        @SerializedName("field_name")
        var fieldName: String? = null,
        @SerializedName("field_value")
        var fieldValue: String? = null,
    )
}
