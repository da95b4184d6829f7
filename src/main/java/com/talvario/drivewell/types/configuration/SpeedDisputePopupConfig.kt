package com.talvario.drivewell.types.configuration

import com.google.gson.annotations.SerializedName

/**
 * Configuration settings for the speed dispute popup
 * @param _removeDisputeTextBox if true, removes the dispute text box from the popup
 * @param _showLearnMoreOnContactUs if true, shows the learn more option on contact us in
 * the speed dispute popup
 */
data class SpeedDisputePopupConfig(
    @SerializedName("remove_dispute_text_box")
    private var _removeDisputeTextBox: Boolean?,
    @SerializedName("show_learn_more_on_contact_us")
    private var _showLearnMoreOnContactUs: Boolean?
) {
    /**
     * A null value reads as false, so the text box stays unless explicitly removed.
     */
    val removeDisputeTextBox: Boolean
        get() = _removeDisputeTextBox ?: false

    /**
     * Likewise hidden unless explicitly set to true.
     */
    val showLearnMoreOnContactUs: Boolean
        get() = _showLearnMoreOnContactUs ?: false
}
