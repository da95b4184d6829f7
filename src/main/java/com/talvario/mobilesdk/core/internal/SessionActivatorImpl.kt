/*
 * Stores externally supplied session details as a session token, then suspends until
 * authentication reports a logged-in state. The token's second field is left null.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState
import com.talvario.mobilesdk.core.tminternal.session.SessionActivator
import kotlinx.coroutines.flow.first

class SessionActivatorImpl(
    private val sessionManager: SessionManager,
    private val authenticationManager: AuthenticationManager
) : SessionActivator {

    override suspend fun activateSession(
        sessionId: String,
        userId: String,
        expiration: Long,
        extraFields: Map<String, Any?>
    ) {
        val sessionRequest = SessionToken(
            sessionId,
            null,
            userId,
            expiration,
            extraFields
        )
        sessionManager.saveSession(sessionRequest)
        // Returns only once any LoggedIn state is observed; if none ever arrives, the call keeps
        // suspending.
        authenticationManager.state.first { state ->
            state is AuthenticationState.LoggedIn
        }
    }
}
