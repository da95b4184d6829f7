package com.talvario.drivewell.common.result

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue
import kotlinx.serialization.Serializable
import wa.b_2

/**
 * Every field has a default, so PageResponse() is an empty page: count 0, no links, no results.
 */
@Serializable
@Parcelize
open class PageResponse<T>(
	@b_2("count")
	val count: Int = 0,
	@b_2("_links")
	val links: Links = Links(),
	@b_2("next")
	val next: String? = null,
	@b_2("previous")
	val previous: String? = null,
	// Items are written to the parcel with writeValue()
	@b_2("results")
	val results: List<@RawValue T> = emptyList()
) : Parcelable {

	@Serializable
	@Parcelize
	data class Links(
		@b_2("self")
		val self: String? = null
	) : Parcelable
}
