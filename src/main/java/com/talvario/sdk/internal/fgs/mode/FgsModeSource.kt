package com.talvario.sdk.internal.fgs.mode

import kotlinx.coroutines.flow.Flow

/**
 * The foreground-service mode in force, as it changes.
 */
interface FgsModeSource {
    val fgsMode: Flow<FgsMode>
}
