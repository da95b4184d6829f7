/*
 * Builds PersistentSdkConfiguration objects for Dagger around a
 * PersistentSdkConfigurationRepository taken from one provider.
 */
package com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.persistent;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class PersistentSdkConfiguration_Factory implements Factory {
    private final Provider repositoryProvider;

    public PersistentSdkConfiguration_Factory(Provider repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static PersistentSdkConfiguration_Factory create(Provider repositoryProvider) {
        return new PersistentSdkConfiguration_Factory(repositoryProvider);
    }

    /**
     * Takes the repository interface rather than the DataStore-backed implementation, so any
     * PersistentSdkConfigurationRepository can be passed here.
     */
    public static PersistentSdkConfiguration newInstance(PersistentSdkConfigurationRepository persistentSdkConfigurationRepository) {
        return new PersistentSdkConfiguration(persistentSdkConfigurationRepository);
    }

    @Override
    public PersistentSdkConfiguration get() {
        return newInstance((PersistentSdkConfigurationRepository) this.repositoryProvider.get());
    }
}
