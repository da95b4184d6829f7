/*
 * Keeps every injected UserIdentifier in step with the authentication state. On each emitted state
 * it sets attributes from the short user id after login, and clears them for any other state.
 */
package com.talvario.drivewell.common.data.service.internal

import com.talvario.drivewell.common.data.service.UserIdentifier
import com.talvario.drivewell.features.account.data.model.AuthState
import com.talvario.drivewell.features.account.data.service.AppService
import com.talvario.drivewell.features.account.data.service.AuthenticationManager
import com.talvario.sdk.CLog

/**
 * This service is responsible for user identification across all modules.
 */
class UserIdentifierService(
    private val authenticationManager: AuthenticationManager,
    private val identifiers: @JvmSuppressWildcards MutableSet<UserIdentifier>
) : AppService {

    companion object {
        private const val TAG = "UserIdentifierService"
    }

    override suspend fun run() {
        // run stays suspended in collect until the flow completes or the coroutine is cancelled.
        authenticationManager.authState.collect {
            CLog.i(TAG, "Setting/Clearing user attributes for auth state: $it")
            if (it is AuthState.LoggedIn) {
                identifiers.forEach { identifier ->
                    identifier.setUserAttributes(it.shortUserId)
                }
            } else {
                identifiers.forEach { identifier ->
                    identifier.clearUserAttributes()
                }
            }
        }
    }
}
