package com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.detecting;

import com.talvario.mobilesdk.drivedetector.internal.event.EventSink;
import com.talvario.mobilesdk.drivedetector.internal.statemachine.StateChange;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
/**
 * Bootstrap stage that runs detection and exposes its state and restart requests as Flow values.
 */
public interface DetectingStage {
    Object run(Continuation<? super Unit> continuation);

    Flow<StateChange> getState();

    Flow<Unit> getRestartRequests();

    /**
     * Suspends to hand out the EventSink instead of returning it directly, so callers must be in a
     * coroutine.
     */
    Object eventSink(Continuation<? super EventSink> continuation);
}
