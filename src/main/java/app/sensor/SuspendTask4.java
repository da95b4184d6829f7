/*
 * Suspending task run through execute, completing with Unit.
 */
package app.sensor;

import kotlin.coroutines.Continuation;

public interface SuspendTask4 {
    Object execute(Continuation<? super kotlin.Unit> continuation);
}
