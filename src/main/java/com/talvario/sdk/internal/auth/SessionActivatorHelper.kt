/*
 * Lets callers that cannot suspend activate a session: runBlocking blocks the calling thread until
 * the suspend call returns, and the extra map is always empty.
 */
package com.talvario.sdk.internal.auth

import com.talvario.mobilesdk.core.tminternal.session.SessionActivator
import kotlinx.coroutines.runBlocking

class SessionActivatorHelper(private val sessionActivator: SessionActivator) {
    fun activateSession(sessionId: String, userId: String, shortUserId: Long) {
        runBlocking {
            sessionActivator.activateSession(sessionId, userId, shortUserId, emptyMap<String, Any>())
        }
    }
}
