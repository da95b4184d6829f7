package com.talvario.mobilesdk.crash.internal;

import kotlin.coroutines.Continuation;
import result.VoidResult;

/**
 * One suspending refresh operation that completes with VoidResult.
 */
public interface AsyncRefreshAction {
    Object runAsync(Continuation<? super VoidResult> continuation);
}
