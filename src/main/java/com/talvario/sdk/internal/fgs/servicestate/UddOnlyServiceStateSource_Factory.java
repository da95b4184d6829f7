package com.talvario.sdk.internal.fgs.servicestate;

import com.talvario.mobilesdk.drivedetector.tminternal.DriveDetector;

import ec.a_2;

import pb.c_2;

public final class UddOnlyServiceStateSource_Factory implements c_2 {
    private final a_2 detectorProvider;

    public UddOnlyServiceStateSource_Factory(a_2 provider) {
        this.detectorProvider = provider;
    }

    public static UddOnlyServiceStateSource_Factory create(a_2 provider) {
        return new UddOnlyServiceStateSource_Factory(provider);
    }

    public static UddOnlyServiceStateSource newInstance(DriveDetector driveDetector) {
        return new UddOnlyServiceStateSource(driveDetector);
    }

    @Override
    public UddOnlyServiceStateSource get() {
        // A new source is built per call around whatever detector the provider returns then.
        return newInstance((DriveDetector) this.detectorProvider.get());
    }
}
