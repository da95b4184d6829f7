/*
 * Kotlin suspend-style reset operation, resolving to Unit through the continuation.
 */
package app.sensor;

import kotlin.coroutines.Continuation;

public interface ResetAction {
    Object reset(Continuation<? super kotlin.Unit> continuation);
}
