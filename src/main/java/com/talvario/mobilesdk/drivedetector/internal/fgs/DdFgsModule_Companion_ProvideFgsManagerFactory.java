/*
 * Exposes the CmtFgsManager that the DdFgsModule companion provides to dependency injection. Each
 * time get is called, it feeds that method a CmtDriveDetectorConfiguration taken from the
 * configuration provider.
 */
package com.talvario.mobilesdk.drivedetector.internal.fgs;

import com.talvario.mobilesdk.drivedetector.tminternal.CmtDriveDetectorConfiguration;
import com.talvario.mobilesdk.fgs.tminternal.CmtFgsManager;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class DdFgsModule_Companion_ProvideFgsManagerFactory implements Factory {
    private final Provider configurationProvider;

    public DdFgsModule_Companion_ProvideFgsManagerFactory(Provider provider) {
        this.configurationProvider = provider;
    }

    public static DdFgsModule_Companion_ProvideFgsManagerFactory create(Provider provider) {
        return new DdFgsModule_Companion_ProvideFgsManagerFactory(provider);
    }

    public static CmtFgsManager provideFgsManager(CmtDriveDetectorConfiguration cmtDriveDetectorConfiguration) {
        // checkNotNullFromProvides throws if the module method returns null, so consumers never
        // receive a null CmtFgsManager from this factory.
        return Preconditions.checkNotNullFromProvides(DdFgsModule.Companion.provideFgsManager(cmtDriveDetectorConfiguration));
    }

    @Override // javax.inject.Provider
    public CmtFgsManager get() {
        return provideFgsManager((CmtDriveDetectorConfiguration) this.configurationProvider.get());
    }
}
