package com.talvario.sdk.internal.impact;

import com.talvario.mobilesdk.crash.api.crashmanagement.CrashManager;

import ec.a_2;

import pb.c_2;

public final class CrashModuleNotifierImpl_Factory implements c_2 {
    private final a_2 configurationProvider;
    private final a_2 managerProvider;
    private final a_2 triggersProvider;

    /**
     * Provider order is triggers, manager, then retry configuration, matching newInstance rather
     * than the field declaration order.
     */
    public CrashModuleNotifierImpl_Factory(a_2 provider, a_2 provider2, a_2 provider3) {
        this.triggersProvider = provider;
        this.managerProvider = provider2;
        this.configurationProvider = provider3;
    }

    public static CrashModuleNotifierImpl_Factory create(a_2 provider, a_2 provider2, a_2 provider3) {
        return new CrashModuleNotifierImpl_Factory(provider, provider2, provider3);
    }

    public static CrashModuleNotifierImpl newInstance(CrashModuleTriggers crashModuleTriggers, CrashManager crashManager, ImpactReporterRetryConfiguration impactReporterRetryConfiguration) {
        return new CrashModuleNotifierImpl(crashModuleTriggers, crashManager, impactReporterRetryConfiguration);
    }

    @Override
    public CrashModuleNotifierImpl get() {
        // All three dependencies are pulled again and a new notifier is built on every call.
        return newInstance((CrashModuleTriggers) this.triggersProvider.get(), (CrashManager) this.managerProvider.get(), (ImpactReporterRetryConfiguration) this.configurationProvider.get());
    }
}
