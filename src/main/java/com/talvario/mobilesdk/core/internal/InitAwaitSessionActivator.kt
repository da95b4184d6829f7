package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.tminternal.session.SessionActivator

/** Waits for initialization to finish, then forwards to the real session activator. */
internal class InitAwaitSessionActivator(
  private val initializer: SessionInitializer,
) : SessionActivator {

  override suspend fun activateSession(
    sessionId: String, refreshToken: String, expiresAt: Long, extraFields: Map<String, Any?>
  ) = delegate().activateSession(sessionId, refreshToken, expiresAt, extraFields)

  /**
   * Suspends until initialization finishes; it runs on each call, so no activator is stored before
   * setup completes.
   */
  private suspend fun delegate() : SessionActivator
    = initializer.createComponent().sessionActivator
}
