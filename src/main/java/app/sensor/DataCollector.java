package app.sensor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface DataCollector {
    /**
     * Suspending collection step that resumes with Unit.
     */
    Object collect(Continuation<? super Unit> continuation);
}
