/*
 * A single suspending action that completes with Unit.
 */
package com.talvario.mobilesdk.core.internal;

import kotlin.coroutines.Continuation;

public interface SuspendableTask {

    Object execute(Continuation<? super kotlin.Unit> $completion);
}
