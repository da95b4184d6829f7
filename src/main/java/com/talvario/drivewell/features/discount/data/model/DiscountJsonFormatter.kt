package com.talvario.drivewell.features.discount.data.model

import com.google.gson.annotations.SerializedName

/**
 * The JSON held in a discount marketing text: a list of labels (scale ends or bucket messages).
 */
data class DiscountJsonFormatter(
    @SerializedName("labels") val labels: List<String> = emptyList()
)
