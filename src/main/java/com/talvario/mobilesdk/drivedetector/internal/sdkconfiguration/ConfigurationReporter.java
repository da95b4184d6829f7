package com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration;

import fc.r_2;

import kotlin.coroutines.Continuation;

public interface ConfigurationReporter {
    /**
     * Suspending call. The return value is either the result or the suspension marker, in which
     * case the call resumes through the continuation.
     */
    Object run(Continuation<? super r_2> continuation);
}
