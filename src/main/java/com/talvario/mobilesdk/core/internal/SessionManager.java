package com.talvario.mobilesdk.core.internal;

import kotlin.coroutines.Continuation;

/**
 * Everything except getSessionFlow suspends. Results come back through the continuation.
 */
public interface SessionManager {
    Object clearSession(Continuation<? super result.VoidResult> continuation);

    kotlinx.coroutines.flow.h_2 getSessionFlow();

    Object loadSession(Continuation<? super SessionToken> continuation);

    Object refreshSessionId(String sessionId, Continuation<? super result.VoidResult> continuation);

    Object saveSession(SessionToken sessionToken, Continuation<? super result.VoidResult> continuation);
}
