package app.sensor;

import kotlin.coroutines.Continuation;

public interface UploadScheduler4 {

    /**
     * All three suspend; uploadNow is separate from the start and stop pair.
     */
    Object startScheduling(Continuation<? super fc.r_2> continuation);

    Object stopScheduling(Continuation<? super fc.r_2> continuation);

    Object uploadNow(Continuation<? super fc.r_2> continuation);
}
