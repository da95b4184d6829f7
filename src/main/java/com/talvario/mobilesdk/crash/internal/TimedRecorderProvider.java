package com.talvario.mobilesdk.crash.internal;

import com.talvario.mobilesdk.util.tminternal.util.Clocks;

/**
 * Despite the class name, this builds a new CurrentCrashPollingRepositoryImpl on each get(), from
 * a PollingConfigDao and Clocks.
 */
public final class TimedRecorderProvider implements pb.c_2 {

    private final ec.a_2 sourceProvider;

    private final ec.a_2 clocksProvider;

    public TimedRecorderProvider(ec.a_2 sourceProvider, ec.a_2 clocksProvider) {
        this.sourceProvider = sourceProvider;
        this.clocksProvider = clocksProvider;
    }

    public static TimedRecorderProvider create(ec.a_2 sourceProvider, ec.a_2 clocksProvider) {
        return new TimedRecorderProvider(sourceProvider, clocksProvider);
    }

    public static CurrentCrashPollingRepositoryImpl newInstance(PollingConfigDao source, Clocks clocks) {
        return new CurrentCrashPollingRepositoryImpl(source, clocks);
    }

    @Override
    public CurrentCrashPollingRepositoryImpl get() {
        // sourceProvider must yield a PollingConfigDao; a mismatch surfaces here as
        // ClassCastException.
        return newInstance((PollingConfigDao) sourceProvider.get(),
                (Clocks) clocksProvider.get());
    }
}
