package app.sensor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface StartupTask {
    /**
     * Suspending task that resumes its continuation with Unit.
     */
    Object run(Continuation<? super Unit> continuation);
}
