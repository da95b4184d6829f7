package app.sensor;

import core.VoidResult;
import kotlin.coroutines.Continuation;

public interface SessionInitResult {
    /**
     * Suspends the caller, then resumes with VoidResult.
     */
    Object await(Continuation<? super VoidResult> continuation);
}
