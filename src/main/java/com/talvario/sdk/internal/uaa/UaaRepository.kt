package com.talvario.sdk.internal.uaa

import kotlinx.coroutines.flow.Flow

/**
 * Whether the app-only drive detector is in use, as it changes.
 */
interface UaaRepository {
    fun isEnabled(): Flow<Boolean>
}
