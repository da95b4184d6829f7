/*
 * Single suspending run step that completes with Unit or returns the suspension marker.
 */
package app.sensor;

import kotlin.coroutines.Continuation;

public interface CoroutineTask {
    Object run(Continuation<? super kotlin.Unit> continuation);
}
