/*
 * Holds one page of a paged list: the count, the next and previous page URLs, a self link and the
 * items, all with empty defaults. Gson maps JSON keys through SerializedName, and Parcelize lets a
 * page travel in a Bundle.
 */
package com.talvario.drivewell.common.result

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue
import kotlinx.serialization.Serializable
import com.google.gson.annotations.SerializedName

@Serializable
@Parcelize
open class PageResponse<T>(
	@SerializedName("count")
	val count: Int = 0,
	@SerializedName("_links")
	val links: Links = Links(),
	@SerializedName("next")
	val next: String? = null,
	@SerializedName("previous")
	val previous: String? = null,
	// Items are written to the parcel with writeValue()
	@SerializedName("results")
	val results: List<@RawValue T> = emptyList()
) : Parcelable {

	/**
	 * Mirrors the "_links" JSON object; a missing self link stays null.
	 */
	@Serializable
	@Parcelize
	data class Links(
		@SerializedName("self")
		val self: String? = null
	) : Parcelable
}
