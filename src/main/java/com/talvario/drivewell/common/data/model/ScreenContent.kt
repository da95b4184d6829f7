/*
 * Holds screen text, info rows, buttons and an analytics tag decoded with kotlinx.serialization,
 * where defaults let absent JSON keys decode.
 */
package com.talvario.drivewell.common.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An absent title or subtitle becomes an empty string, but an explicit JSON null stays null.
 */
@Serializable
data class ScreenContent(
    val title: String? = "",
    val subtitle: String? = "",
    val items: List<InfoItem> = emptyList(),
    val buttonItems: List<ButtonItem> = emptyList(),
    @SerialName("analytics_identifier")
    val analyticsIdentifier: AnalyticsIdentifier? = null
) {
    /**
     * iconResId is read from the JSON key icon as a raw string.
     */
    @Serializable
    data class InfoItem(
        @SerialName("icon")
        val iconResId: String? = null,
        val title: String? = null,
        val subTitle: String? = null
    )

    @Serializable
    data class ButtonItem(
        val title: String? = null,
        val buttonStyle: String? = null,
        val action: String? = null
    )

    @Serializable
    data class AnalyticsIdentifier(
        val screen: String? = null
    )
}
