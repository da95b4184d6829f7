package com.talvario.mobilesdk.appstate.tminternal.doze

import kotlinx.coroutines.flow.Flow

/**
 * Emits true while the device is in doze (idle) mode.
 */
interface DozeModeWrapper {
    fun observeDozeMode(): Flow<Boolean>
}
