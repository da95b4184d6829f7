package com.talvario.sdk.internal.fgs.util

import kotlinx.coroutines.flow.StateFlow

/**
 * Whether the foreground service is running.
 */
interface FgsStateRepository {
    val isRunning: StateFlow<Boolean>
}
