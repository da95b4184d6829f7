/*
 * Supplies a LocationMonitor to a Dagger graph by resolving three providers (factory, scope, event
 * source) and handing their values to MonitorsModule.Companion.provideGlobalLocationMonitor.
 * Unlike the other monitor factories beside it, no ConfigurationSnapshot is involved. create and
 * the constructor only store the providers, and the static method can build a monitor without
 * them.
 */
package com.talvario.mobilesdk.drivedetector.internal.monitors;

import com.talvario.mobilesdk.drivedetector.internal.event.EventSource;
import com.talvario.mobilesdk.drivedetector.internal.monitors.location.LocationMonitor;

import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
public final class MonitorsModule_Companion_ProvideGlobalLocationMonitorFactory implements Factory<LocationMonitor> {
    private final Provider<LocationMonitor.Factory> factoryProvider;
    private final Provider<CoroutineScope> scopeProvider;
    private final Provider<EventSource> eventSourceProvider;

    public MonitorsModule_Companion_ProvideGlobalLocationMonitorFactory(
        Provider<LocationMonitor.Factory> factoryProvider, Provider<CoroutineScope> scopeProvider,
        Provider<EventSource> eventSourceProvider) {
        this.factoryProvider = factoryProvider;
        this.scopeProvider = scopeProvider;
        this.eventSourceProvider = eventSourceProvider;
    }

    public static MonitorsModule_Companion_ProvideGlobalLocationMonitorFactory create(
        Provider<LocationMonitor.Factory> factoryProvider, Provider<CoroutineScope> scopeProvider,
        Provider<EventSource> eventSourceProvider) {
        return new MonitorsModule_Companion_ProvideGlobalLocationMonitorFactory(factoryProvider, scopeProvider, eventSourceProvider);
    }

    public static LocationMonitor provideGlobalLocationMonitor(LocationMonitor.Factory factory,
        CoroutineScope scope, EventSource eventSource) {
        // Only the factory, scope and event source reach the module here. Any settings the monitor
        // uses must come through those or from inside the factory.
        LocationMonitor monitor = MonitorsModule.Companion.provideGlobalLocationMonitor(factory, scope, eventSource);
        // A null result from the module raises NullPointerException here instead of being
        // injected.
        Preconditions.checkNotNull(monitor);
        return monitor;
    }

    @Override
    public LocationMonitor get() {
        // No instance is kept, so repeated get() calls re-resolve all three providers and invoke
        // the module each time.
        return provideGlobalLocationMonitor(factoryProvider.get(), scopeProvider.get(), eventSourceProvider.get());
    }
}
