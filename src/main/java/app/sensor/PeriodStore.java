/*
 * Persists a CollectOnlyPeriod through suspend-style calls: save, load, delete by time range, or
 * clear everything.
 */
package app.sensor;

import kotlin.coroutines.Continuation;

public interface PeriodStore {
    Object deleteRange(long startTime, long endTime, Continuation<? super kotlin.Unit> cont);
    Object loadPeriod(Continuation<? super CollectOnlyPeriod> cont);
    Object savePeriod(CollectOnlyPeriod period, Continuation<? super kotlin.Unit> cont);
    Object clear(Continuation<? super kotlin.Unit> cont);
}
