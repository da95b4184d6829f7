/*
 * Gson-mapped flags for two date fields. Each defaults to false but can be null.
 */
package com.talvario.drivewell.types

import com.google.gson.annotations.SerializedName

class DateConversionConfig(
    @SerializedName("discount_effective_date")
    val discountEffectiveDate: Boolean? = false,

    @SerializedName("expiration_date")
    val expirationDate: Boolean? = false
)
