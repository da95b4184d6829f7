/*
 * Supplies a StepDetectMonitor to a Dagger graph. get() resolves providers for the monitor
 * factory, a coroutine scope, an event source and a configuration snapshot, and hands them to the
 * static provide method. That method calls MonitorsModule.Companion.provideGlobalStepDetectMonitor
 * and throws if it returns null. The providers are held only to be read on each get(), and no
 * built monitor is stored.
 */
package com.talvario.mobilesdk.drivedetector.internal.monitors;

import com.talvario.mobilesdk.drivedetector.internal.event.EventSource;
import com.talvario.mobilesdk.drivedetector.internal.monitors.stepdetect.StepDetectMonitor;
import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.ConfigurationSnapshot;

import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
public final class MonitorsModule_Companion_ProvideGlobalStepDetectMonitorFactory implements Factory<StepDetectMonitor> {
    private final Provider<StepDetectMonitor.Factory> factoryProvider;
    private final Provider<CoroutineScope> scopeProvider;
    private final Provider<EventSource> eventSourceProvider;
    private final Provider<ConfigurationSnapshot> configProvider;

    public MonitorsModule_Companion_ProvideGlobalStepDetectMonitorFactory(
        Provider<StepDetectMonitor.Factory> factoryProvider, Provider<CoroutineScope> scopeProvider,
        Provider<EventSource> eventSourceProvider, Provider<ConfigurationSnapshot> configProvider) {
        // Assignment order here has no effect. What matters is that the constructor's parameter
        // order (factory, scope, event source, config) matches create and the provide method.
        this.factoryProvider = factoryProvider;
        this.scopeProvider = scopeProvider;
        this.eventSourceProvider = eventSourceProvider;
        this.configProvider = configProvider;
    }

    public static MonitorsModule_Companion_ProvideGlobalStepDetectMonitorFactory create(
        Provider<StepDetectMonitor.Factory> factoryProvider, Provider<CoroutineScope> scopeProvider,
        Provider<EventSource> eventSourceProvider, Provider<ConfigurationSnapshot> configProvider) {
        return new MonitorsModule_Companion_ProvideGlobalStepDetectMonitorFactory(factoryProvider, scopeProvider, eventSourceProvider, configProvider);
    }

    public static StepDetectMonitor provideGlobalStepDetectMonitor(StepDetectMonitor.Factory factory,
        CoroutineScope scope, EventSource eventSource, ConfigurationSnapshot config) {
        // The scope and event source come straight from their providers at the time of this call,
        // so the monitor sees whatever instances those bindings yield then.
        StepDetectMonitor monitor = MonitorsModule.Companion.provideGlobalStepDetectMonitor(factory, scope, eventSource, config);
        // Throws NullPointerException when the module returns null, so a missing monitor surfaces
        // at injection time.
        Preconditions.checkNotNull(monitor);
        return monitor;
    }

    @Override
    public StepDetectMonitor get() {
        // Every call re-reads all four providers in argument order and builds through the module
        // again. Reusing a single monitor depends on how this factory is scoped by its caller.
        return provideGlobalStepDetectMonitor(factoryProvider.get(), scopeProvider.get(), eventSourceProvider.get(), configProvider.get());
    }
}
