package com.talvario.mobilesdk.crash.internal;

import fc.r_2;

import kotlin.coroutines.Continuation;

public interface ClearableStore {
    /**
     * Suspends while the store is cleared; callers resume once it returns.
     */
    Object clear(Continuation<? super r_2> continuation);
}
