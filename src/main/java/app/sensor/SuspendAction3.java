/*
 * Declares one suspending run action, completing with Unit, that takes only a continuation.
 */
package app.sensor;

import kotlin.coroutines.Continuation;

public interface SuspendAction3 {

    Object run(Continuation<? super kotlin.Unit> continuation);

}
