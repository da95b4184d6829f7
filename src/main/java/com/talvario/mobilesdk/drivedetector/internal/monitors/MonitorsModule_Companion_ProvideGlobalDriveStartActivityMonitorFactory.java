/*
 * Supplies a DriveStartActivityMonitor to a Dagger graph by resolving four providers and passing
 * their values to MonitorsModule.Companion.provideGlobalDriveStartActivityMonitor. The instance
 * form holds the providers and is built through create. The static method does the module call and
 * the null check, and needs no factory object. Nothing is cached here, so each get() resolves all
 * four providers and calls the module again.
 */
package com.talvario.mobilesdk.drivedetector.internal.monitors;

import com.talvario.mobilesdk.drivedetector.internal.event.EventSource;
import com.talvario.mobilesdk.drivedetector.internal.monitors.startactivity.DriveStartActivityMonitor;
import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.ConfigurationSnapshot;

import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
public final class MonitorsModule_Companion_ProvideGlobalDriveStartActivityMonitorFactory implements Factory<DriveStartActivityMonitor> {
    /**
     * The fields are declared in a different order from the constructor parameters. Only the
     * parameter order matters to callers, and it is the same in create and in the module call:
     * factory, scope, event source, config.
     */
    private final Provider<CoroutineScope> scopeProvider;
    private final Provider<ConfigurationSnapshot> configProvider;
    private final Provider<DriveStartActivityMonitor.Factory> factoryProvider;
    private final Provider<EventSource> eventSourceProvider;

    public MonitorsModule_Companion_ProvideGlobalDriveStartActivityMonitorFactory(
        Provider<DriveStartActivityMonitor.Factory> factoryProvider,
        Provider<CoroutineScope> scopeProvider, Provider<EventSource> eventSourceProvider,
        Provider<ConfigurationSnapshot> configProvider) {
        this.factoryProvider = factoryProvider;
        this.scopeProvider = scopeProvider;
        this.eventSourceProvider = eventSourceProvider;
        this.configProvider = configProvider;
    }

    public static MonitorsModule_Companion_ProvideGlobalDriveStartActivityMonitorFactory create(
        Provider<DriveStartActivityMonitor.Factory> factoryProvider,
        Provider<CoroutineScope> scopeProvider, Provider<EventSource> eventSourceProvider,
        Provider<ConfigurationSnapshot> configProvider) {
        return new MonitorsModule_Companion_ProvideGlobalDriveStartActivityMonitorFactory(factoryProvider, scopeProvider, eventSourceProvider, configProvider);
    }

    public static DriveStartActivityMonitor provideGlobalDriveStartActivityMonitor(
        DriveStartActivityMonitor.Factory factory, CoroutineScope scope, EventSource eventSource, ConfigurationSnapshot config) {
        DriveStartActivityMonitor monitor = MonitorsModule.Companion.provideGlobalDriveStartActivityMonitor(factory, scope, eventSource, config);
        // Throws NullPointerException if the module returns null, so a missing monitor fails where
        // it is provided rather than later in a consumer.
        Preconditions.checkNotNull(monitor);
        return monitor;
    }

    @Override
    public DriveStartActivityMonitor get() {
        // Every provider's get() runs on each call, in argument order. Whether they hand back
        // shared or fresh objects depends on how each is bound.
        return provideGlobalDriveStartActivityMonitor(factoryProvider.get(), scopeProvider.get(), eventSourceProvider.get(), configProvider.get());
    }
}
