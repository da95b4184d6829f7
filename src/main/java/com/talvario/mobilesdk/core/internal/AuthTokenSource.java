package com.talvario.mobilesdk.core.internal;

import kotlin.coroutines.Continuation;

import results.VoidResult;

/**
 * Exposes a state stream plus a suspending refresh that reports completion through its
 * continuation.
 */
public interface AuthTokenSource {
    kotlinx.coroutines.flow.h_2 observeState();

    Object refresh(Continuation<? super VoidResult> continuation);
}
