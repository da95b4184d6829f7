package com.talvario.drivewell.features.discount.data.model

import com.google.gson.annotations.SerializedName

/**
 * The discounts endpoint's answer: a page whose results hold the user's discounts, latest first.
 */
data class DiscountResponse(
    @SerializedName("results")
    val results: List<Discount> = emptyList(),
)
