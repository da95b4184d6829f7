package com.talvario.mobilesdk.core.api.auth;

import com.talvario.mobilesdk.core.api.auth.model.UserIdentifier;

import fc.r_2;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
/**
 * Suspending calls seen from Java: each Object return is either the result or the coroutine
 * suspension marker, with the outcome passed to $completion.
 */
public interface AuthenticationManager {
    Object register(UserIdentifier userIdentifier, String password, Continuation<? super r_2> $completion);

    Object requestPin(UserIdentifier userIdentifier, Continuation<? super r_2> $completion);

    Object login(UserIdentifier userIdentifier, String password, Continuation<? super r_2> $completion);

    Object logout(Continuation<? super r_2> $completion);

    Object refreshSessionId(String sessionId, Continuation<? super r_2> $completion);

    /**
     * Not suspending; returns Flow directly.
     */
    Flow getState();
}
