/*
 * A coroutine-style action that takes a Continuation whose completion value is Unit.
 */
package app.sensor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface VoidSuspendAction {
    Object run(Continuation<? super Unit> continuation);
}
