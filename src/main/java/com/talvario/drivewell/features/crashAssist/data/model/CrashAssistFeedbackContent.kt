/*
 * Models one crash-assist feedback flow as kotlinx.serialization data, with the SerialName
 * annotations mapping the input's snake_case field names onto these properties, including a nested
 * group of analytics identifiers.
 */
package com.talvario.drivewell.features.crashAssist.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is non-null and has no default, so decoding fails if any listed field is absent,
 * while items may be an empty list.
 */
@Serializable
data class CrashAssistFeedbackContent(
    @SerialName("title")
    val titleKey: String,

    @SerialName("body")
    val bodyKey: String,

    @SerialName("items")
    val itemKeys: List<String>,

    @SerialName("placeholder")
    val placeholderKey: String,

    @SerialName("submit_dialog_title")
    val submitDialogTitleKey: String,

    @SerialName("submit_button_title")
    val submitButtonTitleKey: String,

    @SerialName("submit_confirmation")
    val submitConfirmationKey: String,

    @SerialName("submit_done_button_title")
    val submitDoneButtonTitleKey: String,

    @SerialName("analytics_identifier")
    val analyticsIdentifier: AnalyticsIdentifier,
) {

    /**
     * Decoded from the nested "analytics_identifier" object, and all three of its fields are
     * required.
     */
    @Serializable
    data class AnalyticsIdentifier(
        @SerialName("screen")
        val screen: String,

        @SerialName("submit_button")
        val submitButton: String,

        @SerialName("done_button")
        val doneButton: String,
    )

}
