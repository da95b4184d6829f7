package com.talvario.sdk.internal.fgs.requirement

import kotlinx.coroutines.flow.Flow

/**
 * One reason the foreground service may have to run; the service runs while any applicable
 * requirement is true.
 */
interface FgsRequirement {
    val name: String

    fun isRequired(): Flow<Boolean>
}
