/*
 * Supplies a SpeedMonitor to a Dagger graph. The instance keeps providers for the monitor factory,
 * a coroutine scope, an event source and a configuration snapshot, and get() resolves each one and
 * forwards the values to MonitorsModule.Companion.provideGlobalSpeedMonitor. The static method
 * wraps that module call with a null check, and the result is not cached.
 */
package com.talvario.mobilesdk.drivedetector.internal.monitors;

import com.talvario.mobilesdk.drivedetector.internal.event.EventSource;
import com.talvario.mobilesdk.drivedetector.internal.monitors.speed.SpeedMonitor;
import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.ConfigurationSnapshot;

import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
public final class MonitorsModule_Companion_ProvideGlobalSpeedMonitorFactory implements Factory<SpeedMonitor> {
    /**
     * configProvider is declared first here but is the last constructor and create parameter.
     * Argument order, not field order, decides which provider goes where.
     */
    private final Provider<ConfigurationSnapshot> configProvider;
    private final Provider<SpeedMonitor.Factory> factoryProvider;
    private final Provider<CoroutineScope> scopeProvider;
    private final Provider<EventSource> eventSourceProvider;

    public MonitorsModule_Companion_ProvideGlobalSpeedMonitorFactory(
        Provider<SpeedMonitor.Factory> factoryProvider, Provider<CoroutineScope> scopeProvider,
        Provider<EventSource> eventSourceProvider, Provider<ConfigurationSnapshot> configProvider) {
        this.factoryProvider = factoryProvider;
        this.scopeProvider = scopeProvider;
        this.eventSourceProvider = eventSourceProvider;
        this.configProvider = configProvider;
    }

    public static MonitorsModule_Companion_ProvideGlobalSpeedMonitorFactory create(
        Provider<SpeedMonitor.Factory> factoryProvider, Provider<CoroutineScope> scopeProvider,
        Provider<EventSource> eventSourceProvider, Provider<ConfigurationSnapshot> configProvider) {
        return new MonitorsModule_Companion_ProvideGlobalSpeedMonitorFactory(factoryProvider, scopeProvider, eventSourceProvider, configProvider);
    }

    public static SpeedMonitor provideGlobalSpeedMonitor(SpeedMonitor.Factory factory,
        CoroutineScope scope, EventSource eventSource, ConfigurationSnapshot config) {
        // Argument order is factory, scope, event source, config, the same as the parameter lists
        // of create and the constructor.
        SpeedMonitor monitor = MonitorsModule.Companion.provideGlobalSpeedMonitor(factory, scope, eventSource, config);
        // If the module yields null, this throws NullPointerException at the point of provision.
        Preconditions.checkNotNull(monitor);
        return monitor;
    }

    @Override
    public SpeedMonitor get() {
        // Each call resolves all four providers afresh, so a new configuration snapshot is read
        // every time a monitor is requested.
        return provideGlobalSpeedMonitor(factoryProvider.get(), scopeProvider.get(), eventSourceProvider.get(), configProvider.get());
    }
}
