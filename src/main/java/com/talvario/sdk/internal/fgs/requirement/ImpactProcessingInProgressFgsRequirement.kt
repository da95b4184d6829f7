package com.talvario.sdk.internal.fgs.requirement

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Set while an impact is being processed. Not required until set.
 */
class ImpactProcessingInProgressFgsRequirement : FgsRequirement {
    override val name: String = "impactProcessingInProgress"

    private val required = MutableStateFlow(false)

    override fun isRequired(): Flow<Boolean> = required.asStateFlow()

    fun setRequired(required: Boolean) {
        this.required.value = required
    }
}
