/*
 * Creates a UaaServiceStateSource from a LegacyDriveDetectorServiceState and a DriveDetector, each
 * taken from its provider at the moment get runs.
 */
package com.talvario.sdk.internal.fgs.servicestate;

import com.talvario.mobilesdk.drivedetector.tminternal.DriveDetector;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class UaaServiceStateSource_Factory implements Factory {
    private final Provider detectorProvider;
    private final Provider stateProvider;

    /**
     * The first provider must yield the state and the second the detector; since both are raw
     * Provider types, a swap is caught only by the casts in get.
     */
    public UaaServiceStateSource_Factory(Provider provider, Provider provider2) {
        this.stateProvider = provider;
        this.detectorProvider = provider2;
    }

    public static UaaServiceStateSource_Factory create(Provider provider, Provider provider2) {
        return new UaaServiceStateSource_Factory(provider, provider2);
    }

    public static UaaServiceStateSource newInstance(LegacyDriveDetectorServiceState legacyDriveDetectorServiceState, DriveDetector driveDetector) {
        return new UaaServiceStateSource(legacyDriveDetectorServiceState, driveDetector);
    }

    @Override
    public UaaServiceStateSource get() {
        // Nothing is cached, so each call produces a distinct source built from whatever the
        // providers return at that time.
        return newInstance((LegacyDriveDetectorServiceState) this.stateProvider.get(), (DriveDetector) this.detectorProvider.get());
    }
}
