/*
 * Suspending migrate call that resumes with a Boolean through its Continuation.
 */
package com.talvario.mobilesdk.core.internal;

import kotlin.coroutines.Continuation;

public interface FlagProvider {
    Object migrate(Continuation<? super Boolean> continuation);
}
