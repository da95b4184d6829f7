package app.sensor;

import core.VoidResult;
import kotlin.coroutines.Continuation;

public interface UploadScheduler3 {
    /**
     * Suspending call that resumes its continuation with VoidResult.
     */
    Object uploadNow(Continuation<? super VoidResult> continuation);
}
