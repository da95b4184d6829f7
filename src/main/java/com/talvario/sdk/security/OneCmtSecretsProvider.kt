/*
 * Answers session id, user id and secret lookups from the authentication manager's state, and
 * streams the short user id to an Rx observer as that state changes. States other than LoggedIn
 * yield null for the session id and secret, and zero for the user id, in both the getters and the
 * stream.
 */
package com.talvario.sdk.security

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState
import com.talvario.sdk.internal.util.currentValue
import com.talvario.sdk.util.Dispatchers
import com.talvario.sdk.util.handlerPolicy
import com.talvario.sdk.util.observe
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.map
import io.reactivex.Observer

internal class OneCmtSecretsProvider(
    private val authManager: AuthenticationManager,
    private val scope: CoroutineScope,
    private val dispatchers: Dispatchers
) : SecretsProvider {

    /**
     * Each access goes through the delegate returned by currentValue, so the getters keep no copy
     * of their own.
     */
    private val authState: AuthenticationState by this.authManager.state
            .currentValue(scope)

    override fun getSessionId(): String? =
        (authState as? AuthenticationState.LoggedIn)?.requireSessionId()

    override fun getUserID(): Long = toShortUserId(authState)

    override fun getUserSecret(): String? =
        (authState as? AuthenticationState.LoggedIn)?.userId

    override fun subscribe(observer: Observer<Long>) {
        observe(
            scope,
            observer,
            dispatchers,
            handlerPolicy(),
            authManager.state.map(::toShortUserId)
        )
    }

    private fun toShortUserId(state: AuthenticationState): Long =
        if (state is AuthenticationState.LoggedIn) state.shortUserId else 0
}
