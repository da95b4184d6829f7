package app.sensor;

import common.VoidResult;

import kotlin.coroutines.Continuation;

/**
 * Exposes an event flow and a suspending start call.
 */
public interface Collector {
    kotlinx.coroutines.flow.h_2 getEvents();
    Object start(Continuation<? super VoidResult> $completion);
}
