/*
 * One suspending operation that refreshes SDK configuration and completes with Unit.
 */
package com.talvario.mobilesdk.core.tminternal.config;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface SdkConfigurationRefresher {
    Object refresh(Continuation<? super Unit> continuation);
}
