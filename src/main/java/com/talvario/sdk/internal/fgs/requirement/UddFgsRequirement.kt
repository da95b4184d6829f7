package com.talvario.sdk.internal.fgs.requirement

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Set by the unified drive detector through its CmtFgsManager. Not required until set.
 */
class UddFgsRequirement : FgsRequirement {
    override val name: String = "udd"

    private val required = MutableStateFlow(false)

    override fun isRequired(): Flow<Boolean> = required.asStateFlow()

    fun setRequired(required: Boolean) {
        this.required.value = required
    }
}
