package app.sensor;

import core.VoidResult;

import kotlin.coroutines.Continuation;

/**
 * Suspending store whose two methods both complete with VoidResult.
 */
public interface TimedStringStore {
    Object putWithTime(String value, long time, Continuation<? super VoidResult> continuation);

    Object put(String value, Continuation<? super VoidResult> continuation);
}
