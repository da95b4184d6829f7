/*
 * Declares suspend operations to load, save and clear a SessionToken and to replace the session
 * id. It also exposes a Flow of SessionEvent values for observers.
 */
package com.talvario.mobilesdk.core.internal;

import kotlin.coroutines.Continuation;

public interface SessionManager {
    Object clearSession(Continuation<? super kotlin.Unit> continuation);

    kotlinx.coroutines.flow.Flow<SessionEvent> getSessionFlow();

    Object loadSession(Continuation<? super SessionToken> continuation);

    Object refreshSessionId(String sessionId, Continuation<? super kotlin.Unit> continuation);

    Object saveSession(SessionToken sessionToken, Continuation<? super kotlin.Unit> continuation);
}
