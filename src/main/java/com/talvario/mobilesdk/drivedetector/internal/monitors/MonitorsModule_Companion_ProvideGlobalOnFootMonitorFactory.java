/*
 * Supplies an OnFootMonitor to a Dagger graph. It resolves providers for the monitor's factory, a
 * coroutine scope, an event source and a configuration snapshot, then calls
 * MonitorsModule.Companion.provideGlobalOnFootMonitor with them. The static provide method holds
 * the actual work, and get() only gathers the provider values for it. The result is checked for
 * null, and nothing is cached between calls.
 */
package com.talvario.mobilesdk.drivedetector.internal.monitors;

import com.talvario.mobilesdk.drivedetector.internal.event.EventSource;
import com.talvario.mobilesdk.drivedetector.internal.monitors.onfoot.OnFootMonitor;
import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.ConfigurationSnapshot;

import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
public final class MonitorsModule_Companion_ProvideGlobalOnFootMonitorFactory implements Factory<OnFootMonitor> {
    /**
     * The field order differs from the constructor's parameter order (factory, scope, event
     * source, config). Callers of the constructor and create must follow the parameter order.
     */
    private final Provider<CoroutineScope> scopeProvider;
    private final Provider<OnFootMonitor.Factory> factoryProvider;
    private final Provider<EventSource> eventSourceProvider;
    private final Provider<ConfigurationSnapshot> configProvider;

    public MonitorsModule_Companion_ProvideGlobalOnFootMonitorFactory(
        Provider<OnFootMonitor.Factory> factoryProvider, Provider<CoroutineScope> scopeProvider,
        Provider<EventSource> eventSourceProvider, Provider<ConfigurationSnapshot> configProvider) {
        this.factoryProvider = factoryProvider;
        this.scopeProvider = scopeProvider;
        this.eventSourceProvider = eventSourceProvider;
        this.configProvider = configProvider;
    }

    public static MonitorsModule_Companion_ProvideGlobalOnFootMonitorFactory create(
        Provider<OnFootMonitor.Factory> factoryProvider, Provider<CoroutineScope> scopeProvider,
        Provider<EventSource> eventSourceProvider, Provider<ConfigurationSnapshot> configProvider) {
        return new MonitorsModule_Companion_ProvideGlobalOnFootMonitorFactory(factoryProvider, scopeProvider, eventSourceProvider, configProvider);
    }

    public static OnFootMonitor provideGlobalOnFootMonitor(OnFootMonitor.Factory factory,
        CoroutineScope scope, EventSource eventSource, ConfigurationSnapshot config) {
        // The config passed here is whatever snapshot the provider returned at this get() call. A
        // later configuration change only reaches a monitor built after it.
        OnFootMonitor monitor = MonitorsModule.Companion.provideGlobalOnFootMonitor(factory, scope, eventSource, config);
        // Throws NullPointerException when the module returns null, so consumers never receive a
        // null monitor.
        Preconditions.checkNotNull(monitor);
        return monitor;
    }

    @Override
    public OnFootMonitor get() {
        // Providers are resolved in argument order on every call, and any scoping or reuse of the
        // monitor is decided outside this class.
        return provideGlobalOnFootMonitor(factoryProvider.get(), scopeProvider.get(), eventSourceProvider.get(), configProvider.get());
    }
}
