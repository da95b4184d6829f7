package app.sensor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Suspending store whose two methods both complete with Unit.
 */
public interface TimedStringStore {
    Object putWithTime(String value, long time, Continuation<? super Unit> continuation);

    Object put(String value, Continuation<? super Unit> continuation);
}
