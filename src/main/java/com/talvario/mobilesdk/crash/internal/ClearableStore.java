/*
 * Declares one suspending clear operation that completes with Unit.
 */
package com.talvario.mobilesdk.crash.internal;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface ClearableStore {
    Object clear(Continuation<? super Unit> continuation);
}
