package com.talvario.drivewell.types.configuration

import com.google.gson.annotations.SerializedName

/**
 * Configuration for Notifications Permissions feature.
 *
 * @param _onboardingEnabled true to enable new onboarding flow for obtaining notifications permissions, otherwise false.
 * @param _settingsEnabled true to enable new Settings item for obtaining notifications permissions, otherwise false.
 */
data class NotificationsPermissionConfig(
    @SerializedName("onboarding_screen") private var _onboardingEnabled: Boolean?,
    @SerializedName("settings_item") private var _settingsEnabled: Boolean?
) {
    val onboardingEnabled: Boolean
        get() = _onboardingEnabled ?: false

    val settingsEnabled: Boolean
        get() = _settingsEnabled ?: false

    /**
     * Null fields take config's value and set fields are left alone. config's getters map its own
     * nulls to false, so neither field is null after this call.
     */
    fun setDefaults(config: NotificationsPermissionConfig) {
        _onboardingEnabled = _onboardingEnabled ?: config.onboardingEnabled
        _settingsEnabled = _settingsEnabled ?: config.settingsEnabled
    }
}
