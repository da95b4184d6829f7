package app.sensor;

import kotlin.coroutines.Continuation;

/**
 * A one-shot suspending fetch, plus a stream for continuous observation.
 */
public interface DataSource {
    Object fetchOnce(Continuation<? super core.UnitValue> continuation);

    kotlinx.coroutines.flow.c1_2 observe();
}
