/*
 * Holds back every AuthenticationManager operation until the session component exists. Each call
 * first suspends on SessionInitializer.createComponent and then forwards its arguments unchanged
 * to that component's authenticationManager. The state flow is created once, when the object is
 * built, and wraps a block that awaits the component before reading its state. Callers can
 * therefore obtain the flow without suspending, even before initialization finishes.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.core.api.auth.model.UserIdentifier
import com.talvario.mobilesdk.util.tminternal.util.proxyFlow

/**
 * Decorator that awaits SDK initialization before delegating.
 */
internal class InitAwaitAuthenticationManager(
    private val initializer: SessionInitializer,
) : AuthenticationManager {

    override fun getState() = stateFlow

    private val stateFlow = proxyFlow { awaitDelegate().state }

    override suspend fun login(identifier: UserIdentifier, password: String) {
        awaitDelegate().login(identifier, password)
    }

    override suspend fun logout() {
        awaitDelegate().logout()
    }

    override suspend fun refreshSessionId(token: String) {
        awaitDelegate().refreshSessionId(token)
    }

    override suspend fun register(identifier: UserIdentifier, password: String) {
        awaitDelegate().register(identifier, password)
    }

    override suspend fun requestPin(identifier: UserIdentifier) {
        awaitDelegate().requestPin(identifier)
    }

    /**
     * Every operation makes this call again, and whether the component is reused depends on
     * createComponent.
     */
    private suspend fun awaitDelegate(): AuthenticationManager {
        return initializer.createComponent().authenticationManager
    }
}
