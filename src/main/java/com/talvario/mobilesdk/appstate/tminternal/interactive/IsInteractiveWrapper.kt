package com.talvario.mobilesdk.appstate.tminternal.interactive

import kotlinx.coroutines.flow.Flow

/**
 * Emits true while the device is interactive (screen on).
 */
interface IsInteractiveWrapper {
    fun observeInteractive(): Flow<Boolean>
}
