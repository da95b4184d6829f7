/*
 * Suspending task that runs to completion and yields Unit.
 */
package app.sensor;

import kotlin.coroutines.Continuation;

public interface SensorRecorderTask {
    Object run(Continuation<? super kotlin.Unit> continuation);
}
