package app.sensor;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface SuspendTask3 {
    /**
     * Returns COROUTINE_SUSPENDED if it suspends, otherwise its result.
     */
    Object execute(Continuation<? super Unit> continuation);
}
