package com.talvario.mobilesdk.appstate.tminternal

import kotlinx.coroutines.flow.Flow

/**
 * Observes the app's power-management state (battery restriction, interactive, doze, standby
 * bucket, importance) as one [AppStatus] stream.
 */
interface AppStateProvider {
    fun observeState(): Flow<AppStatus>
}
