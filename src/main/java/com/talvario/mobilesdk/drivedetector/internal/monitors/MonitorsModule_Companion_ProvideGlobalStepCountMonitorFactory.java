/*
 * Supplies a StepCountMonitor to a Dagger graph by resolving four providers (monitor factory,
 * coroutine scope, event source, configuration snapshot) and passing them to
 * MonitorsModule.Companion.provideGlobalStepCountMonitor. create and the constructor only store
 * the providers. The static provide method performs the module call and rejects a null result, and
 * get() calls it with freshly resolved values every time, keeping no instance.
 */
package com.talvario.mobilesdk.drivedetector.internal.monitors;

import com.talvario.mobilesdk.drivedetector.internal.event.EventSource;
import com.talvario.mobilesdk.drivedetector.internal.monitors.stepcount.StepCountMonitor;
import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.ConfigurationSnapshot;

import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
public final class MonitorsModule_Companion_ProvideGlobalStepCountMonitorFactory implements Factory<StepCountMonitor> {
    private final Provider<StepCountMonitor.Factory> factoryProvider;
    private final Provider<CoroutineScope> scopeProvider;
    private final Provider<EventSource> eventSourceProvider;
    private final Provider<ConfigurationSnapshot> configProvider;

    public MonitorsModule_Companion_ProvideGlobalStepCountMonitorFactory(
        Provider<StepCountMonitor.Factory> factoryProvider, Provider<CoroutineScope> scopeProvider,
        Provider<EventSource> eventSourceProvider, Provider<ConfigurationSnapshot> configProvider) {
        // The providers are stored unresolved. Nothing is obtained from them until get() runs, so
        // building this object does not create any of the monitor's dependencies.
        this.factoryProvider = factoryProvider;
        this.scopeProvider = scopeProvider;
        this.eventSourceProvider = eventSourceProvider;
        this.configProvider = configProvider;
    }

    public static MonitorsModule_Companion_ProvideGlobalStepCountMonitorFactory create(
        Provider<StepCountMonitor.Factory> factoryProvider, Provider<CoroutineScope> scopeProvider,
        Provider<EventSource> eventSourceProvider, Provider<ConfigurationSnapshot> configProvider) {
        return new MonitorsModule_Companion_ProvideGlobalStepCountMonitorFactory(factoryProvider, scopeProvider, eventSourceProvider, configProvider);
    }

    public static StepCountMonitor provideGlobalStepCountMonitor(StepCountMonitor.Factory factory,
        CoroutineScope scope, EventSource eventSource, ConfigurationSnapshot config) {
        // The module receives the values in factory, scope, event source, config order. This order
        // must match its signature, because these arguments are positional.
        StepCountMonitor monitor = MonitorsModule.Companion.provideGlobalStepCountMonitor(factory, scope, eventSource, config);
        // A null monitor from the module throws NullPointerException here, which stops it from
        // being injected.
        Preconditions.checkNotNull(monitor);
        return monitor;
    }

    @Override
    public StepCountMonitor get() {
        // There is no caching in this class. Two get() calls resolve the providers twice and
        // invoke the module twice, and any single-instance behaviour must come from how this
        // factory is bound.
        return provideGlobalStepCountMonitor(factoryProvider.get(), scopeProvider.get(), eventSourceProvider.get(), configProvider.get());
    }
}
