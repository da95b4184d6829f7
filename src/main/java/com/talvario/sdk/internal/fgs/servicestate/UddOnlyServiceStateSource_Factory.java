/*
 * Creates a UddOnlyServiceStateSource around a single DriveDetector looked up from the provider on
 * every get call, so each call yields a new source object.
 */
package com.talvario.sdk.internal.fgs.servicestate;

import com.talvario.mobilesdk.drivedetector.tminternal.DriveDetector;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class UddOnlyServiceStateSource_Factory implements Factory {
    private final Provider detectorProvider;

    public UddOnlyServiceStateSource_Factory(Provider provider) {
        this.detectorProvider = provider;
    }

    public static UddOnlyServiceStateSource_Factory create(Provider provider) {
        return new UddOnlyServiceStateSource_Factory(provider);
    }

    public static UddOnlyServiceStateSource newInstance(DriveDetector driveDetector) {
        return new UddOnlyServiceStateSource(driveDetector);
    }

    @Override
    public UddOnlyServiceStateSource get() {
        // Whether successive sources share one detector rests with the supplied provider's
        // scoping, not with this factory.
        return newInstance((DriveDetector) this.detectorProvider.get());
    }
}
