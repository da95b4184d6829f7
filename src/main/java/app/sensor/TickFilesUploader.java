package app.sensor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface TickFilesUploader {
    /**
     * Suspending call that resumes its continuation with Unit.
     */
    Object uploadNow(Continuation<? super Unit> continuation);
}
