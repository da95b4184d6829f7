/*
 * Describes one screen's content, decoded with kotlinx.serialization: a title, a subtitle, info
 * rows, buttons and an analytics screen tag, each with a default so that missing keys still
 * decode. Buttons keep their style and action as raw strings. The sealed ButtonType and
 * ButtonAction classes turn those strings into fixed cases, either through the ButtonItem methods
 * or through the companion lookup functions, and the two paths map the same strings differently.
 */
package com.talvario.drivewell.features.crashAssist.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ScreenContent(
    val title: String? = "",
    val subtitle: String? = "",
    val items: List<InfoItem> = emptyList(),
    val buttonItems: List<ButtonItem> = emptyList(),
    @SerialName("analytics_identifier") val analyticsIdentifier: AnalyticsIdentifier? = null,
) {
    @Serializable
    data class InfoItem(
        @SerialName("icon") val iconResId: String? = null,
        val title: String? = null,
        val subTitle: String? = null,
    )

    @Serializable
    data class ButtonItem(
        val title: String? = null,
        val buttonStyle: String? = null,
        val action: String? = null,
    ){
         /**
          * Only "secondary" is matched here, so null, "boundary" or any other style gives Primary;
          * the companion lookup also recognizes "boundary".
          */
         fun toButtonType(): ButtonType {
            return when(buttonStyle){
                ButtonType.SECONDARY_STYLE -> ButtonType.Secondary
                else -> ButtonType.Primary
            }
        }

         /**
          * Anything other than "crashRequirements", null included, gives Dismiss, so "startClaim"
          * yields Dismiss here; the companion lookup maps it to StartClaim and returns null for
          * unknown strings.
          */
         fun toButtonAction(): ButtonAction{
            return when(action){
                ButtonAction.CRASH_REQUIREMENTS -> ButtonAction.CrashRequirements
                else -> ButtonAction.Dismiss
            }
        }
    }

    /**
     * Not serializable; its values come only from the style strings through the two mapping
     * functions.
     */
    sealed class ButtonType {
        data object Primary: ButtonType()
        data object Secondary: ButtonType()
        data object Boundary: ButtonType()

        companion object {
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

    sealed class ButtonAction{
        data object CrashRequirements: ButtonAction()
        data object Dismiss: ButtonAction()
        data object DialEmergencyNumber: ButtonAction()
        data object StartClaim: ButtonAction()
        data object RequestTow: ButtonAction()

        companion object {
            const val CRASH_REQUIREMENTS = "crashRequirements"
            const val DISMISS = "dismiss"
            const val DIAL_EMERGENCY_NUMBER = "dialEmergencyNumber"
            const val START_CLAIM = "startClaim"
            const val REQUEST_TOW = "requestTow"

            /** The material's action string; null for a missing or unknown action (callers drop those). */
            fun toButtonAction(action: String?): ButtonAction? =
                when (action) {
                    CRASH_REQUIREMENTS -> CrashRequirements
                    DISMISS -> Dismiss
                    DIAL_EMERGENCY_NUMBER -> DialEmergencyNumber
                    START_CLAIM -> StartClaim
                    REQUEST_TOW -> RequestTow
                    else -> null
                }
        }
    }

    /**
     * Read from the "analytics_identifier" key of the enclosing screen object.
     */
    @Serializable
    data class AnalyticsIdentifier(
        val screen: String? = null,
    )
}
