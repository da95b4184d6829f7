package com.talvario.mobilesdk.appstate.tminternal.foreground

import kotlinx.coroutines.flow.Flow

/**
 * Emits true while the app process is in the foreground.
 */
interface ForegroundStateWrapper {
    fun observeForegroundState(): Flow<Boolean>
}
