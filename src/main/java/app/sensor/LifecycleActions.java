package app.sensor;

import kotlin.coroutines.Continuation;

public interface LifecycleActions {

    /**
     * Each lifecycle step suspends and is invoked separately.
     */
    Object start(Continuation<? super fc.r_2> continuation);

    Object stop(Continuation<? super fc.r_2> continuation);

    Object pause(Continuation<? super fc.r_2> continuation);

    Object resume(Continuation<? super fc.r_2> continuation);

}
