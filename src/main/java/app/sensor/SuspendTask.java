/*
 * Single suspending execute step that completes with Unit or returns the suspension marker.
 */
package app.sensor;

import kotlin.coroutines.Continuation;

public interface SuspendTask {
    Object execute(Continuation<? super kotlin.Unit> continuation);
}
