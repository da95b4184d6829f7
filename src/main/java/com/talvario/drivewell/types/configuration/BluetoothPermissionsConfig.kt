package com.talvario.drivewell.types.configuration

import com.google.gson.annotations.SerializedName

/**
 * Configuration for Bluetooth Permissions features.
 *
 * @param _onboardingEnabled true to enable new onboarding flow for obtaining bluetooth permissions, otherwise false.
 * @param _lockoutsEnabled true to enable new lockouts for missing bluetooth permissions, otherwise false.
 */
data class BluetoothPermissionsConfig(
    @SerializedName("onboarding") private var _onboardingEnabled: Boolean?,
    @SerializedName("lockouts") private var _lockoutsEnabled: Boolean?
) {
    val onboardingEnabled: Boolean
        get() = _onboardingEnabled ?: false

    val lockoutsEnabled: Boolean
        get() = _lockoutsEnabled ?: false

    /**
     * Only null fields take config's value; fields already set are kept. Since config's getters
     * turn its own nulls into false, neither field stays null afterwards.
     */
    fun setDefaults(config: BluetoothPermissionsConfig) {
        _onboardingEnabled = _onboardingEnabled ?: config.onboardingEnabled
        _lockoutsEnabled = _lockoutsEnabled ?: config.lockoutsEnabled
    }
}
