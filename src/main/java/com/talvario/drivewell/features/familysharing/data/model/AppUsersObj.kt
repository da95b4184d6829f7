package com.talvario.drivewell.features.familysharing.data.model

import wa.b_2

data class AppUsersObj(
    @b_2("id")
    val id: Long,
    @b_2("_links")
    val links: Links,
    @b_2("username")
    val username: String?,
    @b_2("policy_number")
    val policynumber: String,
    @b_2("is_opted_out")
    val isoptout:Boolean,
    @b_2("effective_date")
    val effectiveDate: String,
) {
    /**
     * The no-argument constructor gives zero, false and empty strings everywhere, including an
     * empty username rather than null, and a Links whose ten fields are all empty.
     */
    constructor() : this(0, Links("", "", "", "", "", "", "", "", "", ""), "", "", false, "")
    data class Links(
        @b_2("current_score")
        val currentScore: String,
        @b_2("detail")
        val detail: String,
        @b_2("drives")
        val drives: String,
        @b_2("profile_fields")
        val profileFields: String,
        @b_2("score_history")
        val scoreHistory: String,
        @b_2("self")
        val self: String,
        @b_2("usergroups")
        val usergroups: String,
        @b_2("streaks")
        val streaks: String,
        @b_2("location")
        val location: String,
        @b_2("tripmetrics")
        val tripmetrics: String
    )
}
