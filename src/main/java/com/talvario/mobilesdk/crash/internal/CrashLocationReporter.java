/*
 * Suspend contract that reports a LatLng for an active crash and completes with Unit.
 */
package com.talvario.mobilesdk.crash.internal;

import com.talvario.mobilesdk.crash.api.crashmanagement.model.LatLng;

import kotlin.coroutines.Continuation;

public interface CrashLocationReporter {
    Object reportLocation(InternalCrash activeCrash, LatLng latLng, Continuation<? super kotlin.Unit> continuation);
}
