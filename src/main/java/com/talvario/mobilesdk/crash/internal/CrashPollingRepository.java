/*
 * Suspending refresh of the polling configuration, paired with a Flow that observes it for one
 * state.
 */
package com.talvario.mobilesdk.crash.internal;

import kotlin.coroutines.Continuation;

public interface CrashPollingRepository {

    public Object refresh(Continuation<? super kotlin.Unit> continuation);

    public kotlinx.coroutines.flow.Flow observeConfiguration(String state);

}
