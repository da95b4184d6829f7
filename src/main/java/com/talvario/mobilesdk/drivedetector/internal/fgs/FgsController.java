/*
 * One suspendable run step, invoked from a coroutine, that completes with Unit.
 */
package com.talvario.mobilesdk.drivedetector.internal.fgs;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface FgsController {
    Object run(Continuation<? super Unit> continuation);
}
