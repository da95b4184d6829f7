/*
 * Callback whose runSuspend takes a Unit Continuation and returns Object, the form Kotlin uses for
 * a suspending call.
 */
package com.talvario.mobilesdk.core.internal;

import kotlin.coroutines.Continuation;

public interface SuspendAction {
    Object runSuspend(Continuation<? super kotlin.Unit> continuation);
}
