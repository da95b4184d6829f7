/*
 * Dagger factory that builds CrashAssistServiceImpl over a CrashAssistDataStoreManager obtained
 * from a Provider each time get is called.
 */
package com.talvario.drivewell.features.crashAssist.data.service;

import com.talvario.drivewell.features.crashAssist.data.local.CrashAssistDataStoreManager;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CrashAssistServiceImpl_Factory implements Factory<CrashAssistServiceImpl> {
    /**
     * Typed by the interface CrashAssistDataStoreManager rather than the concrete
     * CrashAssistDataStoreManagerImpl built by the neighbouring factory.
     */
    private final Provider<CrashAssistDataStoreManager> crashAssistDataStoreManagerProvider;

    public CrashAssistServiceImpl_Factory(Provider<CrashAssistDataStoreManager> provider) {
        this.crashAssistDataStoreManagerProvider = provider;
    }

    public static CrashAssistServiceImpl_Factory create(Provider<CrashAssistDataStoreManager> provider) {
        return new CrashAssistServiceImpl_Factory(provider);
    }

    public static CrashAssistServiceImpl newInstance(CrashAssistDataStoreManager crashAssistDataStoreManager) {
        return new CrashAssistServiceImpl(crashAssistDataStoreManager);
    }

    @Override 
    public CrashAssistServiceImpl get() {
        // One new service per call; the underlying manager instance is whatever the provider
        // returns.
        return newInstance(this.crashAssistDataStoreManagerProvider.get());
    }
}
