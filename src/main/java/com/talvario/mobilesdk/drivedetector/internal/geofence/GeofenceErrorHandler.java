/*
 * Suspendable run operation, invoked within a coroutine, that finishes with Unit.
 */
package com.talvario.mobilesdk.drivedetector.internal.geofence;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface GeofenceErrorHandler {
    Object run(Continuation<? super Unit> continuation);
}
