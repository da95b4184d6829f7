package com.talvario.drivewell.features.familysharing.data.model

import wa.b_2

data class DriveLinks(
    @b_2("count")
    var count: Int,
    @b_2("_links")
    var links: Links,
    @b_2("next")
    val next: String?,
    @b_2("previous")
    val previous: Any,
    @b_2("results")
    var results: List<DriveLink>
) {
    /**
     * The no-argument constructor gives a zero count, an empty results list, and empty strings for
     * next and previous, so next starts non-null.
     */
    constructor() : this(0, Links(""), "", "", emptyList())

    data class Links(
        @b_2("self")
        val self: String
    )

    data class DriveLink(
        @b_2("id")
        val id: String,
        @b_2("_links")
        val links: Links
    ) {
        data class Links(
            @b_2("detail")
            val detail: String
        )
    }
}
