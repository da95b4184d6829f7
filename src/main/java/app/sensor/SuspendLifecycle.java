/*
 * Suspend-style start and stop pair for something with a running phase.
 */
package app.sensor;

import kotlin.coroutines.Continuation;

public interface SuspendLifecycle {
    Object start(Continuation<? super kotlin.Unit> cont);
    Object stop(Continuation<? super kotlin.Unit> cont);
}
