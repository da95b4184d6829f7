package com.talvario.mobilesdk.crash.internal;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
/**
 * One suspending refresh operation that completes with Unit.
 */
public interface AsyncRefreshAction {
    Object runAsync(Continuation<? super Unit> continuation);
}
