/*
 * Declares one suspending execute task, completing with Unit, that takes only a continuation.
 */
package app.sensor;

import kotlin.coroutines.Continuation;

public interface SuspendTask2 {

    Object execute(Continuation<? super kotlin.Unit> continuation);

}
