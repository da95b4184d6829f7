package com.talvario.drivewell.common.data.model

/**
 * How a marketing-material button is drawn (common.ui.theme.ButtonList): a full-width primary
 * button, a secondary text button, or a full-width outlined (boundary) button.
 */
sealed class ButtonType {
    data object Primary : ButtonType()
    data object Secondary : ButtonType()
    data object Boundary : ButtonType()

    companion object {
        const val PRIMARY_STYLE = "primary"
        const val SECONDARY_STYLE = "secondary"
        const val BOUNDARY_STYLE = "boundary"

        /** The material's buttonStyle string; a missing or unknown style draws a primary button. */
        fun toButtonType(style: String?): ButtonType =
            when (style) {
                SECONDARY_STYLE -> Secondary
                BOUNDARY_STYLE -> Boundary
                else -> Primary
            }
    }
}
