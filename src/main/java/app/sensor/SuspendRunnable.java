package app.sensor;

import kotlin.coroutines.Continuation;

public interface SuspendRunnable {
    /**
     * Suspending runnable that resumes when its work completes.
     */
    Object run(Continuation<? super fc.r_2> continuation);
}
