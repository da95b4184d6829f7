/*
 * Guards a SessionTokenStore with one Mutex so loads, saves, clears and session-id refreshes never
 * interleave, and runs every write under NonCancellable. getSessionFlow reads the store's stream
 * without the lock and maps each value through toApiSession.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.api.generic.error.NotAuthenticatedError
import com.talvario.mobilesdk.core.internal.auth.service.model.SessionIdRefreshRequest
import com.talvario.mobilesdk.util.tminternal.util.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal class SessionManagerImpl(
    private val dispatchers: Dispatchers,
    private val tokenRepository: SessionTokenStore,
    private val refreshSessionService: SessionRefreshService,
) : SessionManager {
    /**
     * Kotlin's Mutex is not reentrant, so code inside withLock must not call another locking
     * method here or it suspends forever.
     */
    private val mutex = Mutex()

    override fun getSessionFlow(): Flow<SessionEvent> =
        tokenRepository.observeFirst()
            .map { toApiSession(it) }
            .distinctUntilChanged()
            .flowOn(dispatchers.default)

    override suspend fun loadSession(): SessionToken? =
        mutex.withLock { tokenRepository.getFirst() }

    // Writes run to completion even if the caller is cancelled.
    override suspend fun saveSession(session: SessionToken) = withContext(NonCancellable) {
        mutex.withLock { tokenRepository.insert(session) }
    }

    override suspend fun clearSession() = withContext(NonCancellable) {
        mutex.withLock { tokenRepository.deleteAll() }
    }

    override suspend fun refreshSessionId(sessionId: String) = withContext(NonCancellable) {
        mutex.withLock {
            // With no stored token this throws NotAuthenticatedError before any network request is
            // made.
            val currentSession = tokenRepository.getFirst() ?: throw NotAuthenticatedError()
            val refreshResponse =
                refreshSessionService.refreshSession(SessionIdRefreshRequest(sessionId))
            // copy keeps every other token field and replaces only sessionId; holding the lock
            // across read, request and write stops a save or clear from landing in between.
            tokenRepository.insert(currentSession.copy(sessionId = refreshResponse.sessionId))
        }
    }
}
