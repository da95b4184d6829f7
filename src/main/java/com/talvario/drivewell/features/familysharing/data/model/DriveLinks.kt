/*
 * Gson model of a paged list of drives: a total count, a self link, next and previous page
 * references, and the results, each result being an id with its own detail link.
 */
package com.talvario.drivewell.features.familysharing.data.model

import com.google.gson.annotations.SerializedName

data class DriveLinks(
    @SerializedName("count")
    var count: Int,
    @SerializedName("_links")
    var links: Links,
    @SerializedName("next")
    val next: String?,
    @SerializedName("previous")
    val previous: Any,
    @SerializedName("results")
    var results: List<DriveLink>
) {
    /**
     * The no-argument constructor uses a zero count, empty strings and an empty results list.
     */
    constructor() : this(0, Links(""), "", "", emptyList())

    data class Links(
        @SerializedName("self")
        val self: String
    )

    data class DriveLink(
        @SerializedName("id")
        val id: String,
        @SerializedName("_links")
        val links: Links
    ) {
        data class Links(
            @SerializedName("detail")
            val detail: String
        )
    }
}
