package app.sensor;

import core.VoidResult;
import kotlin.coroutines.Continuation;

public interface DataCollector {
    /**
     * Suspending collection step that resumes with VoidResult.
     */
    Object collect(Continuation<? super VoidResult> continuation);
}
