package com.talvario.mobilesdk.drivedetector.internal.statemachine;

import fc.VoidResult;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.h_2;

/**
 * Run suspends; its outcome arrives through the given continuation.
 */
public interface StateRunner {
    h_2 getState();
    Object run(Continuation<? super VoidResult> cont);
}
