/*
 * Exposes state as a Flow and offers a suspending refresh that returns Unit.
 */
package com.talvario.mobilesdk.core.internal;

import kotlin.coroutines.Continuation;

import kotlin.Unit;
public interface AuthTokenSource {
    kotlinx.coroutines.flow.Flow observeState();

    Object refresh(Continuation<? super Unit> continuation);
}
