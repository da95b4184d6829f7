package app.sensor;

import kotlin.coroutines.Continuation;

/**
 * Suspending start and stop pair, each taking only its continuation.
 */
public interface SuspendLifecycle {
    Object start(Continuation<? super fc.r_2> cont);
    Object stop(Continuation<? super fc.r_2> cont);
}
