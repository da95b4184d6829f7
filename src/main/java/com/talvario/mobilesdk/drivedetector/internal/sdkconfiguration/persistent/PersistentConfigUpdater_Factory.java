package com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.persistent;

import com.talvario.mobilesdk.commonapi.tminternal.CmtDriveDetectorSdkConfiguration;

import ec.a_2;

import pb.c_2;

public final class PersistentConfigUpdater_Factory implements c_2 {
    private final a_2 repositoryProvider;
    private final a_2 sdkConfigurationProvider;

    /**
     * The configuration provider comes first and the repository second, in the constructor,
     * create() and newInstance() alike.
     */
    public PersistentConfigUpdater_Factory(a_2 sdkConfigurationProvider, a_2 repositoryProvider) {
        this.sdkConfigurationProvider = sdkConfigurationProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static PersistentConfigUpdater_Factory create(a_2 sdkConfigurationProvider, a_2 repositoryProvider) {
        return new PersistentConfigUpdater_Factory(sdkConfigurationProvider, repositoryProvider);
    }

    public static PersistentConfigUpdater newInstance(CmtDriveDetectorSdkConfiguration cmtDriveDetectorSdkConfiguration, PersistentSdkConfigurationRepository persistentSdkConfigurationRepository) {
        return new PersistentConfigUpdater(cmtDriveDetectorSdkConfiguration, persistentSdkConfigurationRepository);
    }

    /**
     * Each call resolves both providers and builds a new updater. A provider of the wrong type
     * fails here with ClassCastException.
     */
    @Override
    public PersistentConfigUpdater get() {
        return newInstance((CmtDriveDetectorSdkConfiguration) this.sdkConfigurationProvider.get(), (PersistentSdkConfigurationRepository) this.repositoryProvider.get());
    }
}
