/*
 * Holds one FAQ entry as read by Gson, with each JSON key named explicitly.
 */
package com.talvario.drivewell.features.faq.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a missing key leaves null.
 */
data class FaqItem(
    @SerializedName("title") val title: String?,
    @SerializedName("iconResId") val iconResId: Int?,
    @SerializedName("handle") val handle: String?,
    @SerializedName("iconUrl") val iconUrl: String?,
)
