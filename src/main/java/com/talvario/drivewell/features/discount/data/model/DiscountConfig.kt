package com.talvario.drivewell.features.discount.data.model

import com.google.gson.annotations.SerializedName

/**
 * The remote discount config (mobile config key discount_config): the card switch, the units the
 * discount is shown in, the discount scale and message buckets, the risk categories of the about
 * screen and the current-saving label. DiscountUtils parses it over defaults from resources.
 */
data class DiscountConfig(
    @SerializedName("unit_conversion") val unitConversion: UnitConversion? = null,
    @SerializedName("enable") var enable: Boolean? = null,
    @SerializedName("discount_scale") val discountScale: DiscountScale? = null,
    @SerializedName("discount_message") val discountMessage: DiscountMessage? = null,
    @SerializedName("discount_risk_categories") val discountRiskCategories: List<DiscountRiskCategoryConfig>? = null,
    @SerializedName("discount_current") var discountCurrent: DiscountCurrentConfig? = null
) {
    data class UnitConversion(
        @SerializedName("unit_convert") val unitConvert: Boolean? = null,
        @SerializedName("discount_unit") val discountUnit: String? = null,
        @SerializedName("secondary_discount_unit") val secondaryDiscountUnit: String? = null
    )

    /** range: the bucket bounds; label: the marketing key of the scale's labels. */
    data class DiscountScale(
        @SerializedName("range") val range: List<Int>? = null,
        @SerializedName("label") val label: String? = null
    )

    /** discountRange: the bucket bounds; messageList: the marketing key of the bucket messages. */
    data class DiscountMessage(
        @SerializedName("discount_range") val discountRange: List<Int>? = null,
        @SerializedName("message_list") val messageList: String? = null
    )

    data class DiscountRiskCategoryConfig(
        @SerializedName("name") val name: String? = null,
        @SerializedName("risk_scale") val riskScale: RiskScale? = null,
        @SerializedName("description") val description: String? = null
    )

    data class RiskScale(
        @SerializedName("range") val range: List<Int>? = null,
        @SerializedName("label") val label: String? = null
    )

    /** enable: show the current saving; label: its marketing key. */
    data class DiscountCurrentConfig(
        @SerializedName("enable") val enable: Boolean = false,
        @SerializedName("label") val label: String? = null
    )

    /**
     * Takes the switch and the current-saving settings from the defaults where the remote config
     * has none.
     */
    fun setDefaultsValueForSomeMissingConfigs(defaults: DiscountConfig) {
        if (enable == null) {
            enable = defaults.enable
        }
        if (discountCurrent == null) {
            discountCurrent = defaults.discountCurrent
        }
    }
}
