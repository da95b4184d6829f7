/*
 * Exposes an untyped event flow and a suspending run step.
 */
package app.sensor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface Collector {
    kotlinx.coroutines.flow.Flow getEvents();
    Object run(Continuation<? super Unit> $completion);
}
