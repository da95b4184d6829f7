/*
 * Contract for a source that can be fetched once by suspending or observed as a StateFlow.
 */
package app.sensor;

import kotlin.coroutines.Continuation;

public interface DataSource {
    Object fetchOnce(Continuation<? super kotlin.Unit> continuation);

    kotlinx.coroutines.flow.StateFlow observe();
}
