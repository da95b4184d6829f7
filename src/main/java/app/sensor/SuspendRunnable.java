/*
 * Suspending unit of work that returns Unit when done.
 */
package app.sensor;

import kotlin.coroutines.Continuation;

public interface SuspendRunnable {
    Object run(Continuation<? super kotlin.Unit> continuation);
}
