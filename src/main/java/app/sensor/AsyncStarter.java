/*
 * Single suspending start step that completes with Unit or returns the suspension marker.
 */
package app.sensor;

import kotlin.coroutines.Continuation;

public interface AsyncStarter {
    Object start(Continuation<? super kotlin.Unit> continuation);
}
