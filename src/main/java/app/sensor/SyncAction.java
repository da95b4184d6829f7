/*
 * Kotlin suspend-style sync operation, resolving to Unit through the continuation.
 */
package app.sensor;

import kotlin.coroutines.Continuation;

public interface SyncAction {
    Object sync(Continuation<? super kotlin.Unit> continuation);
}
