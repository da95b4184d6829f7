/*
 * Holds consent settings parsed by Gson, where each JSON key missing from the payload leaves its
 * field null. The merge method then patches this same instance from a second config that supplies
 * defaults, so the flags are only complete after that call.
 */
package com.talvario.drivewell.features.userConsent.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is a var so the merge can write into this instance rather than build a new one.
 */
data class ConsentConfig(

    @SerializedName("consents_list")
    var consentsList: List<Consents>? = null,

    @SerializedName("enabled")
    var enable: Boolean?,

    @SerializedName("enable_login_consent")
    var enableLoginConsent: Boolean?,

    @SerializedName("show_in_app_info_modal")
    var enableServerContent: Boolean?,

    @SerializedName("enable_settings_consent")
    var enableSettingsConsent: Boolean?,

    @SerializedName("show_signout_in_lockout")
    var enableSignOutLink: Boolean?,

    @SerializedName("enable_suppression")
    var enableSuppression: Boolean?

) {
    // Fills in every value that is still missing from the given defaults.
    fun setDefaultsValueForSomeMissingConfigs(consentConfig: ConsentConfig) {
        // A value already present, false included, is kept; a field stays null when the defaults
        // also hold null.
        if (enableSignOutLink == null) {
            enableSignOutLink = consentConfig.enableSignOutLink
        }

        if (enableSettingsConsent == null) {
            enableSettingsConsent = consentConfig.enableSettingsConsent
        }

        if (enableServerContent == null) {
            enableServerContent = consentConfig.enableServerContent
        }

        if (enableLoginConsent == null) {
            enableLoginConsent = consentConfig.enableLoginConsent
        }

        if (enable == null) {
            enable = consentConfig.enable
        }

        if (consentsList == null) {
            consentsList = consentConfig.consentsList
        }

        if (enableSuppression == null) {
            enableSuppression = consentConfig.enableSuppression
        }

    }
}
