package com.talvario.drivewell.features.challenges.data.model

import com.google.gson.annotations.SerializedName

/**
 * One page of a challenges listing: the page's challenges with the navigation to the next page
 * (view.body.nextPage.link.href) and the cursors that tell when the last page is reached.
 */
data class ChallengeContainerResponse(
    @SerializedName("view") val view: View? = null,
) {
    data class View(
        @SerializedName("body") val body: Body? = null,
    )

    data class Body(
        @SerializedName("challenges") val challenges: List<Challenge>? = null,
        @SerializedName("page_nav") val pageNav: PageNav? = null,
        @SerializedName("next_page") val nextPage: NextPage? = null,
    )

    data class PageNav(
        @SerializedName("total_count") val totalCount: Int? = null,
        @SerializedName("current_page_cursor") val currentPageCursor: String? = null,
        @SerializedName("next_page_cursor") val nextPageCursor: String? = null,
    )

    data class NextPage(
        @SerializedName("link") val link: Link? = null,
    )

    data class Link(
        @SerializedName("href") val href: String? = null,
    )
}
