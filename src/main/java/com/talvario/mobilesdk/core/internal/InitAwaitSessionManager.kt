/*
 * Implements SessionManager by forwarding each call to the sessionManager of the component from
 * SessionInitializer.createComponent(). Each suspending method awaits that call first.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.util.tminternal.util.proxyFlow

/** Waits for initialization to finish, then forwards to the real session manager. */
internal class InitAwaitSessionManager(
  private val initializer: SessionInitializer,
) : SessionManager {

  /**
   * This function is not suspending, so it cannot call delegate() directly, and the lookup runs
   * inside the lambda given to proxyFlow.
   */
  override fun getSessionFlow() = proxyFlow { delegate().sessionFlow }

  override suspend fun loadSession() = delegate().loadSession()

  override suspend fun refreshSessionId(sessionId: String) = delegate().refreshSessionId(sessionId)

  override suspend fun saveSession(token: SessionToken) = delegate().saveSession(token)

  override suspend fun clearSession() = delegate().clearSession()

  /**
   * Calls createComponent() on every use, because nothing here stores the component.
   */
  private suspend fun delegate() : SessionManager
    = initializer.createComponent().sessionManager
}
