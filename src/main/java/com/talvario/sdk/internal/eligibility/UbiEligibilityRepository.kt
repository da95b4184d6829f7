package com.talvario.sdk.internal.eligibility

import kotlinx.coroutines.flow.Flow

/**
 * Whether the user is eligible for usage-based insurance recording.
 */
interface UbiEligibilityRepository {
    fun isUserEligible(): Flow<Boolean>

    fun setEligible(isEligible: Boolean)

    fun isEligible(): Boolean
}
