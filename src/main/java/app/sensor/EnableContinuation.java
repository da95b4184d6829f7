/*
 * A coroutine-style configure call that takes a Continuation and returns its result or a
 * suspension marker.
 */
package app.sensor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface EnableContinuation {
    Object configure(Continuation<? super Unit> continuation);
}
