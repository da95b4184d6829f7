/*
 * Suspending task whose run returns Unit when done, or a suspension marker.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.car;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface CarConnectionWatcher {
    Object run(Continuation<? super Unit> continuation);
}
