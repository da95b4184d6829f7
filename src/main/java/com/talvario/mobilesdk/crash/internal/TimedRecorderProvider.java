/*
 * A Dagger factory that, whatever its name, builds a CurrentCrashPollingRepositoryImpl from a
 * PollingConfigDao and Clocks. It fetches both from their providers and creates a new repository
 * on each get().
 */
package com.talvario.mobilesdk.crash.internal;

import com.talvario.mobilesdk.util.tminternal.util.Clocks;

public final class TimedRecorderProvider implements dagger.internal.Factory {

    private final javax.inject.Provider sourceProvider;

    private final javax.inject.Provider clocksProvider;

    public TimedRecorderProvider(javax.inject.Provider sourceProvider, javax.inject.Provider clocksProvider) {
        this.sourceProvider = sourceProvider;
        this.clocksProvider = clocksProvider;
    }

    public static TimedRecorderProvider create(javax.inject.Provider sourceProvider, javax.inject.Provider clocksProvider) {
        return new TimedRecorderProvider(sourceProvider, clocksProvider);
    }

    public static CurrentCrashPollingRepositoryImpl newInstance(PollingConfigDao source, Clocks clocks) {
        return new CurrentCrashPollingRepositoryImpl(source, clocks);
    }

    @Override
    public CurrentCrashPollingRepositoryImpl get() {
        // newInstance takes the DAO first and the clocks second, matching sourceProvider and
        // clocksProvider in that order.
        return newInstance((PollingConfigDao) sourceProvider.get(),
                (Clocks) clocksProvider.get());
    }
}
