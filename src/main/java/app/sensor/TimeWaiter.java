/*
 * Suspending wait that resumes once the condition tied to the single long argument is met.
 */
package app.sensor;

import kotlin.coroutines.Continuation;

public interface TimeWaiter {
    Object waitUntil(long j, Continuation<? super kotlin.Unit> continuation);
}
