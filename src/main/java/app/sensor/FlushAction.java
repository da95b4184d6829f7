/*
 * Kotlin suspend-style flush operation, resolving to Unit through the continuation.
 */
package app.sensor;

import kotlin.coroutines.Continuation;

public interface FlushAction {
    public Object flush(Continuation<? super kotlin.Unit> continuation);
}
