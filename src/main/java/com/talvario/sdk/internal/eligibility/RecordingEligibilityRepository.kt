package com.talvario.sdk.internal.eligibility

import kotlinx.coroutines.flow.Flow

/**
 * Whether trips may be recorded at all for the current user.
 */
interface RecordingEligibilityRepository {
    fun isRecordingPermitted(): Flow<Boolean>
}
