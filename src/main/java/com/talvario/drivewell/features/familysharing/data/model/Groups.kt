package com.talvario.drivewell.features.familysharing.data.model

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * A page of groups (/api/v1/groups/) the user belongs to.
 */
data class Groups(
    @SerializedName("count")
    var count: Int = 0,
    @SerializedName("_links")
    var links: Links = Links(),
    @SerializedName("results")
    var results: List<Group> = emptyList(),
) {
    data class Links(
        @SerializedName("self")
        var self: String = "",
    )

    /** One group with its invitation code and how long / how often that code can still be used. */
    data class Group(
        @SerializedName("id")
        var id: Int = 0,
        @SerializedName("group_name")
        var groupName: String? = null,
        @SerializedName("group_type")
        var groupType: String? = null,
        @SerializedName("unique_group_name")
        var uniqueGroupName: String? = null,
        @SerializedName("create_user_id")
        var createUserId: Long? = null,
        @SerializedName("invitation_code")
        var invitationCode: String? = null,
        @SerializedName("invitation_code_expiration_date")
        var invitationCodeExpirationDate: Date? = null,
        @SerializedName("invitation_code_usage_count_left")
        var invitationCodeUsageCountLeft: Int? = null,
        @SerializedName("_links")
        var links: Links = Links(),
    )
}
