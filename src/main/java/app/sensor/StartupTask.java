package app.sensor;

import core.VoidResult;
import kotlin.coroutines.Continuation;

public interface StartupTask {
    /**
     * Suspending task that resumes its continuation with VoidResult.
     */
    Object run(Continuation<? super VoidResult> continuation);
}
