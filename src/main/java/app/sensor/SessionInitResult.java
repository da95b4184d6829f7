package app.sensor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface SessionInitResult {
    /**
     * Suspends the caller, then resumes with Unit.
     */
    Object await(Continuation<? super Unit> continuation);
}
