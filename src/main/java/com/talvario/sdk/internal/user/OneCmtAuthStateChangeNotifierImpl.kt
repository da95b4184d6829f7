/*
 * Sends a broadcast with the user's short id each time the authentication state settles on a
 * different id, using 0 for any state that is not LoggedIn.
 */
package com.talvario.sdk.internal.user

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

internal class OneCmtAuthStateChangeNotifierImpl(
    private val authenticationManager: AuthenticationManager,
    private val broadcastSender: BroadcastSender
) : OneCmtAuthStateChangeNotifier {

    /**
     * Drops the flow's first emission so only later changes are sent. distinctUntilChanged then
     * filters repeats: LoggedIn with id 42 followed by LoggedIn with 42 sends nothing. Collection
     * lasts until scope is cancelled.
     */
    override fun runIn(scope: CoroutineScope) {
        // Broadcast the short user id (0 when logged out) whenever it changes
        authenticationManager.state.drop(1)
            .map { authState ->
                if (authState is AuthenticationState.LoggedIn) {
                    authState.shortUserId
                } else {
                    0L
                }
            }
            .distinctUntilChanged()
            .onEach { broadcastSender.sendAuthStateChanged(it) }
            .launchIn(scope)
    }
}
