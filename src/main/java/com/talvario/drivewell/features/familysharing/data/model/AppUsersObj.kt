/*
 * Gson model of one user record from JSON: id, username, policy number, opt-out flag, effective
 * date and a nested group of link strings under the "_links" key, each property mapped to its key
 * by @SerializedName.
 */
package com.talvario.drivewell.features.familysharing.data.model

import com.google.gson.annotations.SerializedName

data class AppUsersObj(
    @SerializedName("id")
    val id: Long,
    @SerializedName("_links")
    val links: Links,
    @SerializedName("username")
    val username: String?,
    @SerializedName("policy_number")
    val policynumber: String,
    @SerializedName("is_opted_out")
    val isoptout:Boolean,
    @SerializedName("effective_date")
    val effectiveDate: String,
) {
    /**
     * No-argument constructor that sets every field to zero, false or an empty string, including
     * all ten Links fields.
     */
    constructor() : this(0, Links("", "", "", "", "", "", "", "", "", ""), "", "", false, "")
    /**
     * Holds the "_links" object, one string per key.
     */
    data class Links(
        @SerializedName("current_score")
        val currentScore: String,
        @SerializedName("detail")
        val detail: String,
        @SerializedName("drives")
        val drives: String,
        @SerializedName("profile_fields")
        val profileFields: String,
        @SerializedName("score_history")
        val scoreHistory: String,
        @SerializedName("self")
        val self: String,
        @SerializedName("usergroups")
        val usergroups: String,
        @SerializedName("streaks")
        val streaks: String,
        @SerializedName("location")
        val location: String,
        @SerializedName("tripmetrics")
        val tripmetrics: String
    )
}
