package com.talvario.drivewell.features.crashAssist.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so JSON missing any key still decodes; title and subtitle become ""
 * when absent but stay null when sent as null.
 */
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
         fun toButtonType(): ButtonType {
            // Only the exact string "secondary" gives Secondary; a null, missing or unrecognised
            // style renders as Primary.
            return when(buttonStyle){
                ButtonType.SECONDARY_STYLE -> ButtonType.Secondary
                else -> ButtonType.Primary
            }
        }

         fun toButtonAction(): ButtonAction{
            // Only the exact, case-sensitive "crashRequirements" maps to CrashRequirements; null,
            // "dismiss" and any unknown value fall back to Dismiss.
            return when(action){
                ButtonAction.CRASH_REQUIREMENTS -> ButtonAction.CrashRequirements
                else -> ButtonAction.Dismiss
            }
        }
    }

    sealed class ButtonType {
        data object Primary: ButtonType()
        data object Secondary: ButtonType()

        companion object {
            const val SECONDARY_STYLE = "secondary"
        }
    }

    sealed class ButtonAction{
        data object CrashRequirements: ButtonAction()
        data object Dismiss: ButtonAction()

        companion object {
            const val CRASH_REQUIREMENTS = "crashRequirements"
            const val DISMISS = "dismiss"
        }
    }

    @Serializable
    data class AnalyticsIdentifier(
        val screen: String? = null,
    )
}
