/*
 * Coroutine-style step; `getCrashAnalyticsTracker` supplies `CrashPollingImpl` as one.
 */
package com.talvario.mobilesdk.crash.internal;

import kotlin.coroutines.Continuation;

public interface CrashUploadTask {

    Object run(Continuation<? super kotlin.Unit> continuation);
}
