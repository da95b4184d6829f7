/*
 * Coroutine-style step; `getCrashSettingsStore` supplies a `DailyRefreshScheduler` as one.
 */
package com.talvario.mobilesdk.crash.internal;

import kotlin.coroutines.Continuation;

public interface CrashSyncTask {

    Object run(Continuation<? super kotlin.Unit> continuation);
}
