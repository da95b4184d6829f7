/*
 * Supplies the CmtDriveDetectorSdkConfiguration to Dagger by handing the injected
 * CmtDriveDetectorConfiguration to the module companion's conversion.
 */
package com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration;

import com.talvario.mobilesdk.commonapi.tminternal.CmtDriveDetectorSdkConfiguration;
import com.talvario.mobilesdk.drivedetector.tminternal.CmtDriveDetectorConfiguration;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import dagger.internal.Factory;
public final class SdkConfigurationModule_Companion_ProvideSdkConfigurationFactory implements Factory {
    /**
     * Yields the CmtDriveDetectorConfiguration, which get() casts before converting.
     */
    private final Provider configurationProvider;

    public SdkConfigurationModule_Companion_ProvideSdkConfigurationFactory(Provider configurationProvider) {
        this.configurationProvider = configurationProvider;
    }

    public static SdkConfigurationModule_Companion_ProvideSdkConfigurationFactory create(Provider configurationProvider) {
        // Only wraps the provider; nothing is resolved until get() is called.
        return new SdkConfigurationModule_Companion_ProvideSdkConfigurationFactory(configurationProvider);
    }

    /**
     * The companion's result passes through Preconditions.checkNotNullFromProvides before it is returned, so get() and direct
     * callers get the same handling.
     */
    public static CmtDriveDetectorSdkConfiguration provideSdkConfiguration(CmtDriveDetectorConfiguration cmtDriveDetectorConfiguration) {
        CmtDriveDetectorSdkConfiguration sdkConfiguration = SdkConfigurationModule.Companion.provideSdkConfiguration(cmtDriveDetectorConfiguration);
        // A null from the companion stops here with a NullPointerException instead of being
        // injected into dependents.
        Preconditions.checkNotNullFromProvides(sdkConfiguration);
        return sdkConfiguration;
    }

    @Override
    public CmtDriveDetectorSdkConfiguration get() {
        return provideSdkConfiguration((CmtDriveDetectorConfiguration) this.configurationProvider.get());
    }
}
