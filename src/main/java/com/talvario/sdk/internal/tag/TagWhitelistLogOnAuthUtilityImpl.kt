/*
 * Combines authentication state and tag connection state into one trigger that writes the
 * whitelist through the whitelist manager when the user is logged in and the tag is disconnected.
 * runIn starts a collection that lasts as long as the given scope.
 */
package com.talvario.sdk.internal.tag

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState
import com.talvario.sdk.TagConnectionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class TagWhitelistLogOnAuthUtilityImpl(
    private val authenticationManager: AuthenticationManager,
    internal val tagWhitelistManager: TagWhitelistManager,
    private val tagConnectionFlow: TagConnectionFlow,
) : TagWhitelistLogOnAuthUtility {
    // Logs the whitelist each time the user is logged in while the tag is disconnected.
    override fun runIn(scope: CoroutineScope) {
        scope.launch {
            val authFlow = authenticationManager.state
            val disconnectedFlow = tagConnectionFlow.state.map { it == TagConnectionState.DISCONNECTED }
            // distinctUntilChanged plus filter fire only when the combined value turns from false
            // to true: repeated LoggedIn emissions while disconnected log once, and a reconnect
            // followed by a disconnect logs again.
            combine(authFlow, disconnectedFlow) { auth: AuthenticationState, disconnected: Boolean ->
                auth is AuthenticationState.LoggedIn && disconnected
            }.distinctUntilChanged().filter { it }
                .collect {
                    tagWhitelistManager.logWhiteListToTicks()
                }
        }
    }
}
