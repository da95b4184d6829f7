/*
 * Declares one suspending operation, run, that completes with Unit.
 */
package app.sensor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public abstract interface SuspendableAction {
   Object run(Continuation<? super Unit> continuation);
}
