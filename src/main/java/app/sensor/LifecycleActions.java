/*
 * Declares four suspending lifecycle operations, start, stop, pause and resume, each completing
 * with Unit. The interface itself imposes no order on the calls.
 */
package app.sensor;

import kotlin.coroutines.Continuation;

public interface LifecycleActions {

    Object start(Continuation<? super kotlin.Unit> continuation);

    Object stop(Continuation<? super kotlin.Unit> continuation);

    Object pause(Continuation<? super kotlin.Unit> continuation);

    Object resume(Continuation<? super kotlin.Unit> continuation);

}
