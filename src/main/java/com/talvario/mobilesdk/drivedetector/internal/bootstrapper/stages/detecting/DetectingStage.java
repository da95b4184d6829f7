package com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.detecting;

import com.talvario.mobilesdk.drivedetector.internal.event.EventSink;

import fc.r_2;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.h_2;

/**
 * Bootstrap stage that runs detection and exposes its state and restart requests as h_2 values.
 */
public interface DetectingStage {
    Object run(Continuation<? super r_2> continuation);

    h_2 getState();

    h_2 getRestartRequests();

    /**
     * Suspends to hand out the EventSink instead of returning it directly, so callers must be in a
     * coroutine.
     */
    Object eventSink(Continuation<? super EventSink> continuation);
}
