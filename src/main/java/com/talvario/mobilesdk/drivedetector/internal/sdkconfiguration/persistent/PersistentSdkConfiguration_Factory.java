package com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.persistent;

import ec.a_2;

import pb.c_2;

public final class PersistentSdkConfiguration_Factory implements c_2 {
    private final a_2 repositoryProvider;

    public PersistentSdkConfiguration_Factory(a_2 repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static PersistentSdkConfiguration_Factory create(a_2 repositoryProvider) {
        return new PersistentSdkConfiguration_Factory(repositoryProvider);
    }

    public static PersistentSdkConfiguration newInstance(PersistentSdkConfigurationRepository persistentSdkConfigurationRepository) {
        return new PersistentSdkConfiguration(persistentSdkConfigurationRepository);
    }

    /**
     * Every call builds a new PersistentSdkConfiguration around whatever repository the provider
     * returns at that moment.
     */
    @Override
    public PersistentSdkConfiguration get() {
        return newInstance((PersistentSdkConfigurationRepository) this.repositoryProvider.get());
    }
}
