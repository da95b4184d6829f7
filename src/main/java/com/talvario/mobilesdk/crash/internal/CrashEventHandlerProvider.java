/*
 * Dagger factory that assembles a CrashPollingImpl from four providers: a CrashEventSource, a
 * CrashManager, an id provider and Clocks. get resolves each provider, casts the result and hands
 * all four to provideEventHandler. That method calls the constructor directly with no null check,
 * so each call returns a fresh instance.
 */
package com.talvario.mobilesdk.crash.internal;

import com.talvario.mobilesdk.crash.api.crashmanagement.CrashManager;
import com.talvario.mobilesdk.internalcoreapi.tminternal.idprovider.CmtIdProvider;
import com.talvario.mobilesdk.util.tminternal.util.Clocks;

public final class CrashEventHandlerProvider implements dagger.internal.Factory {
    /**
     * Despite the name, this provider must supply a CrashEventSource; any other type fails the
     * cast in get.
     */
    private final javax.inject.Provider eventBusSource;

    private final javax.inject.Provider managerSource;

    private final javax.inject.Provider idProviderSource;

    private final javax.inject.Provider clocksSource;

    public CrashEventHandlerProvider(javax.inject.Provider eventBusSource,
            javax.inject.Provider managerSource, javax.inject.Provider idProviderSource,
            javax.inject.Provider clocksSource) {
        this.eventBusSource = eventBusSource;
        this.managerSource = managerSource;
        this.idProviderSource = idProviderSource;
        this.clocksSource = clocksSource;
    }

    @Override
    public CrashPollingImpl get() {
        final CrashEventSource source = (CrashEventSource) eventBusSource.get();
        final CrashManager manager = (CrashManager) managerSource.get();
        final CmtIdProvider idProvider = (CmtIdProvider) idProviderSource.get();
        final Clocks clocks = (Clocks) clocksSource.get();
        final CrashPollingImpl result = provideEventHandler(source, manager, idProvider, clocks);
        return result;
    }

    public static CrashEventHandlerProvider create(javax.inject.Provider eventBusSource,
            javax.inject.Provider managerSource, javax.inject.Provider idProviderSource,
            javax.inject.Provider clocksSource) {
        return new CrashEventHandlerProvider(eventBusSource, managerSource, idProviderSource, clocksSource);
    }

    /**
     * Lets a caller that already holds all four dependencies build the handler without any
     * providers, in the same argument order the constructor takes.
     */
    public static CrashPollingImpl provideEventHandler(CrashEventSource source,
            CrashManager manager, CmtIdProvider idProvider, Clocks clocks) {
        return new CrashPollingImpl(source, manager, idProvider, clocks);
    }
}
