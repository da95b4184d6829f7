/*
 * Suspending call that completes with a String.
 */
package app.sensor;

import kotlin.coroutines.Continuation;

public interface TokenRotator {
    Object rotate(Continuation<? super String> continuation);
}
