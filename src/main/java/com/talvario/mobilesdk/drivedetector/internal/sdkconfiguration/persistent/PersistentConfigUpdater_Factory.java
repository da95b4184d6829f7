/*
 * Creates PersistentConfigUpdater objects for Dagger from two providers, one for the SDK
 * configuration and one for the persistent configuration repository.
 */
package com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.persistent;

import com.talvario.mobilesdk.commonapi.tminternal.CmtDriveDetectorSdkConfiguration;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class PersistentConfigUpdater_Factory implements Factory {
    private final Provider repositoryProvider;
    private final Provider sdkConfigurationProvider;

    /**
     * Parameters come configuration first and repository second, the reverse of the field
     * declarations; callers of create must keep that order because both are untyped Providers.
     */
    public PersistentConfigUpdater_Factory(Provider sdkConfigurationProvider, Provider repositoryProvider) {
        this.sdkConfigurationProvider = sdkConfigurationProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static PersistentConfigUpdater_Factory create(Provider sdkConfigurationProvider, Provider repositoryProvider) {
        return new PersistentConfigUpdater_Factory(sdkConfigurationProvider, repositoryProvider);
    }

    /**
     * Constructs the updater directly from resolved values, bypassing the providers.
     */
    public static PersistentConfigUpdater newInstance(CmtDriveDetectorSdkConfiguration cmtDriveDetectorSdkConfiguration, PersistentSdkConfigurationRepository persistentSdkConfigurationRepository) {
        return new PersistentConfigUpdater(cmtDriveDetectorSdkConfiguration, persistentSdkConfigurationRepository);
    }

    @Override
    public PersistentConfigUpdater get() {
        return newInstance((CmtDriveDetectorSdkConfiguration) this.sdkConfigurationProvider.get(), (PersistentSdkConfigurationRepository) this.repositoryProvider.get());
    }
}
