/*
 * Builds a CrashModuleNotifierImpl from CrashModuleTriggers, a CrashManager and an
 * ImpactReporterRetryConfiguration, resolving each through its provider whenever get is called.
 */
package com.talvario.sdk.internal.impact;

import com.talvario.mobilesdk.crash.api.crashmanagement.CrashManager;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CrashModuleNotifierImpl_Factory implements Factory {
    private final Provider configurationProvider;
    private final Provider managerProvider;
    private final Provider triggersProvider;

    /**
     * Providers arrive as triggers, manager, configuration, matching the newInstance parameter
     * order rather than the field declaration order above.
     */
    public CrashModuleNotifierImpl_Factory(Provider provider, Provider provider2, Provider provider3) {
        this.triggersProvider = provider;
        this.managerProvider = provider2;
        this.configurationProvider = provider3;
    }

    public static CrashModuleNotifierImpl_Factory create(Provider provider, Provider provider2, Provider provider3) {
        return new CrashModuleNotifierImpl_Factory(provider, provider2, provider3);
    }

    public static CrashModuleNotifierImpl newInstance(CrashModuleTriggers crashModuleTriggers, CrashManager crashManager, ImpactReporterRetryConfiguration impactReporterRetryConfiguration) {
        return new CrashModuleNotifierImpl(crashModuleTriggers, crashManager, impactReporterRetryConfiguration);
    }

    @Override
    public CrashModuleNotifierImpl get() {
        // Each call resolves all three providers and builds a new notifier; a provider of the
        // wrong type surfaces here as a ClassCastException.
        return newInstance((CrashModuleTriggers) this.triggersProvider.get(), (CrashManager) this.managerProvider.get(), (ImpactReporterRetryConfiguration) this.configurationProvider.get());
    }
}
