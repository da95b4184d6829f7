package app.sensor;

import app.base.VoidResult;

import kotlin.coroutines.Continuation;

public interface SuspendAction4 {
    /**
     * Returns COROUTINE_SUSPENDED when it suspends, otherwise its result.
     */
    Object run(Continuation<? super VoidResult> continuation);
}
