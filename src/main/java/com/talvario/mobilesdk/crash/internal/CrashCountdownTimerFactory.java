/*
 * Dagger factory that builds a fresh CrashTriageRepositoryImpl on every get() from four providers:
 * a CrashAssistApi, Clocks, a CmtIdProvider and Dispatchers. get() reads each provider once per
 * call, casts the results and hands them to newInstance, which calls the constructor in that same
 * order. create only wraps the providers, while newInstance skips them and takes ready objects.
 */
package com.talvario.mobilesdk.crash.internal;

import com.talvario.mobilesdk.internalcoreapi.tminternal.idprovider.CmtIdProvider;
import com.talvario.mobilesdk.util.tminternal.util.Clocks;
import com.talvario.mobilesdk.util.tminternal.util.Dispatchers;

public final class CrashCountdownTimerFactory implements dagger.internal.Factory {

    private final javax.inject.Provider clocksProvider;

    private final javax.inject.Provider idProviderSource;

    private final javax.inject.Provider crashAssistApiProvider;

    private final javax.inject.Provider dispatchersProvider;

    /**
     * Arguments run API, clocks, id provider, dispatchers, which is not the field order; create
     * passes them through in this order, so callers must match it.
     */
    public CrashCountdownTimerFactory(javax.inject.Provider crashAssistApiProvider, javax.inject.Provider clocksProvider, javax.inject.Provider idProviderSource, javax.inject.Provider dispatchersProvider) {
        this.crashAssistApiProvider = crashAssistApiProvider;
        this.clocksProvider = clocksProvider;
        this.idProviderSource = idProviderSource;
        this.dispatchersProvider = dispatchersProvider;
    }

    @Override
    public CrashTriageRepositoryImpl get() {
        // A provider that returns the wrong type fails here with ClassCastException, before any
        // repository is built.
        return newInstance(
                (CrashAssistApi) this.crashAssistApiProvider.get(),
                (Clocks) this.clocksProvider.get(),
                (CmtIdProvider) this.idProviderSource.get(),
                (Dispatchers) this.dispatchersProvider.get()
        );
    }

    public static CrashCountdownTimerFactory create(javax.inject.Provider crashAssistApiProvider, javax.inject.Provider clocksProvider, javax.inject.Provider idProviderSource, javax.inject.Provider dispatchersProvider) {
        return new CrashCountdownTimerFactory(crashAssistApiProvider, clocksProvider, idProviderSource, dispatchersProvider);
    }

    public static CrashTriageRepositoryImpl newInstance(CrashAssistApi crashAssistApi, Clocks clocksProvider, CmtIdProvider idProviderSource, Dispatchers dispatchersProvider) {
        return new CrashTriageRepositoryImpl(crashAssistApi, clocksProvider, idProviderSource, dispatchersProvider);
    }

}
