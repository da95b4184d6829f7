/*
 * Refreshes SDK configuration when the logged-in status changes: handle maps authentication state
 * to a boolean and refreshes once for each distinct value. It returns only when the state flow
 * completes or the coroutine is cancelled.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState
import com.talvario.mobilesdk.core.tminternal.config.SdkConfigurationRefresher
import com.talvario.mobilesdk.core.tminternal.logging.LogIt
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

internal class WorkTaskRequest(
    private val authenticationManager: AuthenticationManager,
    private val sdkConfigurationRefresher: SdkConfigurationRefresher,
) : SuspendHandler {

    override suspend fun handle() {
        // Refresh whenever the logged-in status changes
        authenticationManager.state
            .map { it is AuthenticationState.LoggedIn }
            .distinctUntilChanged()
            .collect {
                try {
                    sdkConfigurationRefresher.refresh()
                } catch (e: Exception) {
                    LogIt.e(TAG, "Failed to refresh SDK configuration", throwable = e)
                }
            }
    }

    companion object {
        const val TAG = "RemoteConfigAuthBasedRefreshTrigger"
    }
}
