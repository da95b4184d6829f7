/*
 * Declares one suspending operation, execute, that completes with Unit.
 */
package app.sensor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public abstract interface SuspendableTask {
   Object execute(Continuation<? super Unit> continuation);
}
