package com.talvario.sdk.internal.fgs.servicestate;

import com.talvario.mobilesdk.drivedetector.tminternal.DriveDetector;

import ec.a_2;

import pb.c_2;

public final class UaaServiceStateSource_Factory implements c_2 {
    private final a_2 detectorProvider;
    private final a_2 stateProvider;

    /**
     * The first provider must yield the legacy state and the second the drive detector, the
     * reverse of the field order.
     */
    public UaaServiceStateSource_Factory(a_2 provider, a_2 provider2) {
        this.stateProvider = provider;
        this.detectorProvider = provider2;
    }

    public static UaaServiceStateSource_Factory create(a_2 provider, a_2 provider2) {
        return new UaaServiceStateSource_Factory(provider, provider2);
    }

    public static UaaServiceStateSource newInstance(LegacyDriveDetectorServiceState legacyDriveDetectorServiceState, DriveDetector driveDetector) {
        return new UaaServiceStateSource(legacyDriveDetectorServiceState, driveDetector);
    }

    @Override
    public UaaServiceStateSource get() {
        // Both dependencies are fetched fresh and a new source is built on every call.
        return newInstance((LegacyDriveDetectorServiceState) this.stateProvider.get(), (DriveDetector) this.detectorProvider.get());
    }
}
