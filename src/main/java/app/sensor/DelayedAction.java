/*
 * Declares one suspending action that takes only a continuation and completes with Unit.
 */
package app.sensor;

import kotlin.coroutines.Continuation;

public interface DelayedAction {

    Object execute(Continuation<? super kotlin.Unit> continuation);

}
