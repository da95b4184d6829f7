package com.talvario.mobilesdk.crash.internal;

import com.talvario.mobilesdk.crash.api.crashmanagement.CrashManager;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.impact.SensorEngineImpactManager;

/**
 * Every get() builds a new ImpactProcessor from the four providers.
 */
public final class ImpactProcessorFactory implements pb.c_2 {
    private final ec.a_2 impactManagerProvider;
    private final ec.a_2 alertSenderProvider;
    private final ec.a_2 crashManagerProvider;
    private final ec.a_2 retryConfigurationProvider;

    public ImpactProcessorFactory(ec.a_2 impactManagerProvider, ec.a_2 alertSenderProvider, ec.a_2 crashManagerProvider, ec.a_2 retryConfigurationProvider) {
        this.impactManagerProvider = impactManagerProvider;
        this.alertSenderProvider = alertSenderProvider;
        this.crashManagerProvider = crashManagerProvider;
        this.retryConfigurationProvider = retryConfigurationProvider;
    }

    @Override
    public final ImpactProcessor get() {
        // Each provider's result is cast to the type the constructor expects, in this order. A
        // miswired provider throws ClassCastException here rather than at injection.
        SensorEngineImpactManager impactManager = (SensorEngineImpactManager) this.impactManagerProvider.get();
        ImpactAlertSender alertSender = (ImpactAlertSender) this.alertSenderProvider.get();
        CrashManager crashManager = (CrashManager) this.crashManagerProvider.get();
        CrashRetryConfiguration3 retryConfiguration = (CrashRetryConfiguration3) this.retryConfigurationProvider.get();
        return new ImpactProcessor(impactManager, alertSender, crashManager, retryConfiguration);
    }

    public static ImpactProcessorFactory create(ec.a_2 impactManagerProvider, ec.a_2 alertSenderProvider, ec.a_2 crashManagerProvider, ec.a_2 retryConfigurationProvider) {
        return new ImpactProcessorFactory(impactManagerProvider, alertSenderProvider, crashManagerProvider, retryConfigurationProvider);
    }

    /**
     * Builds the processor directly from ready dependencies, skipping the providers.
     */
    public static ImpactProcessor newInstance(SensorEngineImpactManager impactManager, ImpactAlertSender alertSender, CrashManager crashManager, CrashRetryConfiguration3 retryConfiguration) {
        return new ImpactProcessor(impactManager, alertSender, crashManager, retryConfiguration);
    }
}
