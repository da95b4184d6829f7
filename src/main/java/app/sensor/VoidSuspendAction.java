package app.sensor;

import core.UnitValue;

import kotlin.coroutines.Continuation;

public interface VoidSuspendAction {
    /**
     * Suspending call seen from Java: the returned Object is the unit result or Kotlin's
     * COROUTINE_SUSPENDED marker.
     */
    Object run(Continuation<? super UnitValue> continuation);
}
