package com.talvario.drivewell.types

import com.google.gson.annotations.SerializedName

/**
 * Optional look of one tutorial view from the remote content: text size (sp), color, weight and
 * alignment for texts; width (a fraction of the parent) and width:height ratio for images and maps.
 */
data class TutorialViewStyle(
    @SerializedName("font_size")
    val fontSize: Double? = null,

    @SerializedName("font_color")
    val fontColor: String? = null,

    @SerializedName("font_weight")
    val fontWeight: Int? = null,

    @SerializedName("alignment")
    val alignment: TutorialTextAlignment? = null,

    @SerializedName("width_percent")
    val widthPercent: Double? = null,

    @SerializedName("aspect_ratio")
    val aspectRatio: Double? = null
)
