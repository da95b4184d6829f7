package app.sensor;

import kotlin.coroutines.Continuation;

/**
 * Suspending store for the collect-only period: load, save, delete a time range, or clear
 * everything.
 */
public interface PeriodStore {
    Object deleteRange(long startTime, long endTime, Continuation<? super fc.r_2> cont);
    Object loadPeriod(Continuation<? super CollectOnlyPeriod> cont);
    Object savePeriod(CollectOnlyPeriod period, Continuation<? super fc.r_2> cont);
    Object clear(Continuation<? super fc.r_2> cont);
}
