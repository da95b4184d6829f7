/*
 * Suspending account operations (register, PIN request, login, logout and session-ID refresh),
 * each completing with Unit, plus a Flow of authentication state for observers.
 */
package com.talvario.mobilesdk.core.api.auth;

import com.talvario.mobilesdk.core.api.auth.model.UserIdentifier;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
public interface AuthenticationManager {
    Object register(UserIdentifier userIdentifier, String password, Continuation<? super Unit> $completion);

    /**
     * Takes only the identifier, with no password, unlike register and login.
     */
    Object requestPin(UserIdentifier userIdentifier, Continuation<? super Unit> $completion);

    Object login(UserIdentifier userIdentifier, String password, Continuation<? super Unit> $completion);

    Object logout(Continuation<? super Unit> $completion);

    Object refreshSessionId(String sessionId, Continuation<? super Unit> $completion);

    /**
     * Not suspending; returns Flow directly.
     */
    Flow<com.talvario.mobilesdk.core.api.auth.model.AuthenticationState> getState();
}
