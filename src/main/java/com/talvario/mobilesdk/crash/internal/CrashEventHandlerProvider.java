package com.talvario.mobilesdk.crash.internal;

import com.talvario.mobilesdk.crash.api.crashmanagement.CrashManager;
import com.talvario.mobilesdk.internalcoreapi.tminternal.idprovider.CmtIdProvider;
import com.talvario.mobilesdk.util.tminternal.util.Clocks;

/**
 * Builds a new CrashPollingImpl on every get from the event source, manager, id provider and
 * clocks.
 */
public final class CrashEventHandlerProvider implements pb.c_2 {
    private final ec.a_2 eventBusSource;

    private final ec.a_2 managerSource;

    private final ec.a_2 idProviderSource;

    private final ec.a_2 clocksSource;

    public CrashEventHandlerProvider(ec.a_2 eventBusSource,
            ec.a_2 managerSource, ec.a_2 idProviderSource,
            ec.a_2 clocksSource) {
        this.eventBusSource = eventBusSource;
        this.managerSource = managerSource;
        this.idProviderSource = idProviderSource;
        this.clocksSource = clocksSource;
    }

    @Override
    public CrashPollingImpl get() {
        // eventBusSource must yield a CrashEventSource, or this cast throws.
        final CrashEventSource source = (CrashEventSource) eventBusSource.get();
        final CrashManager manager = (CrashManager) managerSource.get();
        final CmtIdProvider idProvider = (CmtIdProvider) idProviderSource.get();
        final Clocks clocks = (Clocks) clocksSource.get();
        final CrashPollingImpl result = provideEventHandler(source, manager, idProvider, clocks);
        return result;
    }

    public static CrashEventHandlerProvider create(ec.a_2 eventBusSource,
            ec.a_2 managerSource, ec.a_2 idProviderSource,
            ec.a_2 clocksSource) {
        return new CrashEventHandlerProvider(eventBusSource, managerSource, idProviderSource, clocksSource);
    }

    public static CrashPollingImpl provideEventHandler(CrashEventSource source,
            CrashManager manager, CmtIdProvider idProvider, Clocks clocks) {
        return new CrashPollingImpl(source, manager, idProvider, clocks);
    }
}
