/*
 * Dagger factory for ImpactReporter that combines a SensorEngineImpactManager, an
 * ImpactDataHandler, a CrashManager and an ImpactRetryConfiguration. get() reads the raw providers
 * in that order and casts each value, so each provider must supply its matching type. newInstance
 * does the same from objects that are already resolved, and create only stores the providers.
 */
package com.talvario.mobilesdk.crash.internal;

import com.talvario.mobilesdk.crash.api.crashmanagement.CrashManager;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.impact.SensorEngineImpactManager;

/**
 * Every get() builds a new ImpactReporter from the four providers.
 */
public final class ImpactProcessorFactory implements dagger.internal.Factory {
    /**
     * These are raw, untyped providers, and their types are checked only by the casts in get().
     */
    private final javax.inject.Provider impactManagerProvider;
    private final javax.inject.Provider alertSenderProvider;
    private final javax.inject.Provider crashManagerProvider;
    private final javax.inject.Provider retryConfigurationProvider;

    public ImpactProcessorFactory(javax.inject.Provider impactManagerProvider, javax.inject.Provider alertSenderProvider, javax.inject.Provider crashManagerProvider, javax.inject.Provider retryConfigurationProvider) {
        this.impactManagerProvider = impactManagerProvider;
        this.alertSenderProvider = alertSenderProvider;
        this.crashManagerProvider = crashManagerProvider;
        this.retryConfigurationProvider = retryConfigurationProvider;
    }

    @Override
    public final ImpactReporter get() {
        // Each provider is asked once per get(), so whether a dependency is shared or fresh
        // depends on that provider's own scoping.
        SensorEngineImpactManager impactManager = (SensorEngineImpactManager) this.impactManagerProvider.get();
        ImpactDataHandler alertSender = (ImpactDataHandler) this.alertSenderProvider.get();
        CrashManager crashManager = (CrashManager) this.crashManagerProvider.get();
        ImpactRetryConfiguration retryConfiguration = (ImpactRetryConfiguration) this.retryConfigurationProvider.get();
        // The argument order must match the ImpactReporter constructor: impact manager, data
        // handler, crash manager, then retry configuration.
        return new ImpactReporter(impactManager, alertSender, crashManager, retryConfiguration);
    }

    public static ImpactProcessorFactory create(javax.inject.Provider impactManagerProvider, javax.inject.Provider alertSenderProvider, javax.inject.Provider crashManagerProvider, javax.inject.Provider retryConfigurationProvider) {
        return new ImpactProcessorFactory(impactManagerProvider, alertSenderProvider, crashManagerProvider, retryConfigurationProvider);
    }

    /**
     * Bypasses the providers and builds the same ImpactReporter as get() from four objects the
     * caller already holds.
     */
    public static ImpactReporter newInstance(SensorEngineImpactManager impactManager, ImpactDataHandler alertSender, CrashManager crashManager, ImpactRetryConfiguration retryConfiguration) {
        return new ImpactReporter(impactManager, alertSender, crashManager, retryConfiguration);
    }
}
