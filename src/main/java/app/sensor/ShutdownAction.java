/*
 * Kotlin suspend-style shutdown operation, resolving to Unit through the continuation.
 */
package app.sensor;

import kotlin.coroutines.Continuation;

public interface ShutdownAction {
    Object shutdown(Continuation<? super kotlin.Unit> continuation);
}
