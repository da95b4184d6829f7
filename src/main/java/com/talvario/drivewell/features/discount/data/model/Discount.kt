/*
 * Describes one user's discount record as mapped by Gson from JSON, with primary and secondary
 * discounts each carrying a value, delta, units and date.
 */
package com.talvario.drivewell.features.discount.data.model

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * discountDate and lastModifiedDate stay strings, while createdDate and discountSecondaryDate are
 * parsed as Date.
 */
data class Discount(
    @SerializedName("created_date")
    val createdDate: Date,
    @SerializedName("custom_discount_key")
    val customDiscountKey: String,
    @SerializedName("discount")
    var discount: Double?,
    @SerializedName("discount_date")
    var discountDate: String?,
    @SerializedName("discount_delta")
    var discountDelta: Double?,
    @SerializedName("discount_delta_unit")
    val discountDeltaUnit: String?,
    @SerializedName("discount_secondary")
    var discountSecondary: Double?,
    @SerializedName("discount_secondary_date")
    val discountSecondaryDate: Date?,
    @SerializedName("discount_secondary_delta")
    var discountSecondaryDelta: Double?,
    @SerializedName("discount_secondary_delta_unit")
    val discountSecondaryDeltaUnit: String?,
    @SerializedName("discount_secondary_unit")
    val discountSecondaryUnit: String?,
    @SerializedName("discount_unit")
    val discountUnit: String?,
    // the JSON keys of id and userId are crossed
    @SerializedName("user_id")
    var id: Int,
    @SerializedName("last_modified_date")
    var lastModifiedDate: String,
    @SerializedName("score")
    val score: Double?,
    @SerializedName("score_secondary")
    val scoreSecondary: Double?,
    @SerializedName("tracking_ratio")
    val trackingRatio: Double?,
    @SerializedName("id")
    val userId: Int,
) {
    /**
     * Uses the current time, empty strings, 0 for both ids and null for every nullable field; Gson
     * calls a no-argument constructor when one exists, so absent keys keep these values.
     */
    constructor(): this(Date(), "", null, null, null, null, null, null, null, null, null, null, 0, "", null, null, null, 0)
}
