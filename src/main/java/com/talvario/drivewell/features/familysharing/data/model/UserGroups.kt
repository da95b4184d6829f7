/*
 * Models a paged Gson response of group memberships, with link objects at the page level and on
 * each membership.
 */
package com.talvario.drivewell.features.familysharing.data.model

import com.google.gson.annotations.SerializedName

/**
 * A page of group memberships (/api/v1/usergroups/): one UserGroup per member of a group.
 */
data class UserGroups(
    @SerializedName("count")
    var count: Int = 0,
    @SerializedName("_links")
    var links: Links = Links(),
    @SerializedName("results")
    var results: List<UserGroup> = emptyList(),
) {
    /**
     * The page's own self link.
     */
    data class Links(
        @SerializedName("self")
        var self: String = "",
    )

    /** One user's membership of a group, with what the user shares with it. */
    data class UserGroup(
        @SerializedName("id")
        var id: Int = 0,
        @SerializedName("group_id")
        var groupId: Int = 0,
        @SerializedName("user_id")
        var userId: Long = 0,
        @SerializedName("membership_status")
        var membershipStatus: MembershipStatus? = null,
        @SerializedName("allow_sharing_location_data")
        var allowSharingLocationData: Boolean = false,
        @SerializedName("allow_sharing_trip_data")
        var allowSharingTripData: Boolean = false,
        @SerializedName("_links")
        var links: Links = Links(),
    ) {
        /**
         * Each membership carries its own self link and links to its group and its user.
         */
        data class Links(
            @SerializedName("self")
            var self: String = "",
            @SerializedName("group")
            var group: String = "",
            @SerializedName("user")
            var user: String = "",
        )
    }
}
