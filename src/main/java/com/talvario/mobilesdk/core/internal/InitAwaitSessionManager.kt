package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.util.tminternal.util.proxyFlow

/** Waits for initialization to finish, then forwards to the real session manager. */
internal class InitAwaitSessionManager(
  private val initializer: SessionInitializer,
) : SessionManager {

  /**
   * A property getter cannot suspend, so the suspending delegate lookup is wrapped in proxyFlow.
   */
  override val session = proxyFlow { delegate().session }

  override suspend fun getToken() = delegate().getToken()

  override suspend fun refreshSessionId(sessionId: String) = delegate().refreshSessionId(sessionId)

  override suspend fun activate(token: SessionToken?) = delegate().activate(token)

  override suspend fun terminate() = delegate().terminate()

  /**
   * Each call waits for initialization.
   */
  private suspend fun delegate() : SessionManager
    = initializer.createComponent().sessionManager()
}
