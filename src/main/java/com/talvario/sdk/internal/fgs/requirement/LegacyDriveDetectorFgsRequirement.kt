package com.talvario.sdk.internal.fgs.requirement

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Set by the legacy drive detector while it needs the service. Not required until set.
 */
class LegacyDriveDetectorFgsRequirement : FgsRequirement {
    override val name: String = "legacyDriveDetector"

    private val required = MutableStateFlow(false)

    override fun isRequired(): Flow<Boolean> = required.asStateFlow()

    fun setRequired(required: Boolean) {
        this.required.value = required
    }
}
