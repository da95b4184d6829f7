/*
 * Holds one banner's display settings as a serializable data class, decoded from JSON-style keys
 * such as "bg_color" and "text_size", with a default for every property so a payload that leaves
 * out any key still decodes. The hand-written equality and hash treat the screens array by its
 * contents, so two configurations decoded from identical data compare equal and land in the same
 * hash bucket.
 */
package com.talvario.drivewell.managers.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EngagementBannerConfiguration(
    var screens: Array<String> = arrayOf("dash"),
    @SerialName("icon") var iconKey: String = "",
    @SerialName("bg_color") var backgroundColor: String = "#AD6500",
    @SerialName("text_color") var textColor: String = "#FFFFFF",
    @SerialName("text") var textKey: String = "",
    @SerialName("text_android") var textKeyAndroid: String = "",
    @SerialName("text_size") var textSize: Int? = 15,
    @SerialName("text_alignment") var textAlignment: String = "left",
    @SerialName("min_lines") var minLines: Int? = 2,
    @SerialName("max_lines") var maxLines: Int? = 4,
    @SerialName("priority") var priority: Int? = 0,
    @SerialName("title_text") var titleTextKey: String = "",
    @SerialName("title_text_size") var titleTextSize: Int? = 18,
    @SerialName("configKey") var configKey: String? = null
) {
    // Screens are compared by content, not by array reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null or differently typed argument stops here, which also guarantees the cast below
        // cannot fail.
        if (javaClass != other?.javaClass) return false

        other as EngagementBannerConfiguration

        if (!screens.contentEquals(other.screens)) return false
        if (iconKey != other.iconKey) return false
        if (backgroundColor != other.backgroundColor) return false
        if (textColor != other.textColor) return false
        if (textKey != other.textKey) return false
        if (textKeyAndroid != other.textKeyAndroid) return false
        if (textSize != other.textSize) return false
        if (textAlignment != other.textAlignment) return false
        if (minLines != other.minLines) return false
        if (maxLines != other.maxLines) return false
        if (priority != other.priority) return false
        if (titleTextKey != other.titleTextKey) return false
        if (titleTextSize != other.titleTextSize) return false
        if (configKey != other.configKey) return false

        return true
    }

    /**
     * Must stay consistent with equals: screens uses contentHashCode, and each later property is
     * folded in with the usual multiply-by-31 step, so any property added to equals needs a
     * matching line here.
     */
    override fun hashCode(): Int {
        var result = screens.contentHashCode()
        result = 31 * result + iconKey.hashCode()
        result = 31 * result + backgroundColor.hashCode()
        result = 31 * result + textColor.hashCode()
        result = 31 * result + textKey.hashCode()
        result = 31 * result + textKeyAndroid.hashCode()
        // A nullable Int contributes its own value, with null mapped to 0; textSize null and
        // textSize 0 therefore hash alike, while equals still tells them apart.
        result = 31 * result + (textSize ?: 0)
        result = 31 * result + textAlignment.hashCode()
        result = 31 * result + (minLines ?: 0)
        result = 31 * result + (maxLines ?: 0)
        result = 31 * result + (priority ?: 0)
        result = 31 * result + titleTextKey.hashCode()
        result = 31 * result + (titleTextSize ?: 0)
        result = 31 * result + (configKey?.hashCode() ?: 0)
        return result
    }
}
