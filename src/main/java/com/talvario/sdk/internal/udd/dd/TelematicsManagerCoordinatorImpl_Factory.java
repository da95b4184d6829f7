/*
 * Builds TelematicsManagerCoordinatorImpl objects for Dagger by pairing a TelematicsController
 * with a DriveDetector. Each get call reads both providers, casts their values and calls
 * newInstance, which invokes the constructor directly, so callers that already hold both objects
 * can skip the providers.
 */
package com.talvario.sdk.internal.udd.dd;

import com.talvario.mobilesdk.drivedetector.tminternal.DriveDetector;
import com.talvario.sdk.TelematicsController;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TelematicsManagerCoordinatorImpl_Factory implements Factory {
    private final Provider controllerProvider;
    private final Provider detectorProvider;

    public TelematicsManagerCoordinatorImpl_Factory(Provider provider, Provider provider2) {
        this.controllerProvider = provider;
        this.detectorProvider = provider2;
    }

    /**
     * No scoping applies here: two get calls build two coordinators, even if the providers return
     * the same controller and detector.
     */
    @Override
    public TelematicsManagerCoordinatorImpl get() {
        return newInstance((TelematicsController) this.controllerProvider.get(), (DriveDetector) this.detectorProvider.get());
    }

    public static TelematicsManagerCoordinatorImpl_Factory create(Provider provider, Provider provider2) {
        return new TelematicsManagerCoordinatorImpl_Factory(provider, provider2);
    }

    public static TelematicsManagerCoordinatorImpl newInstance(TelematicsController telematicsController, DriveDetector driveDetector) {
        return new TelematicsManagerCoordinatorImpl(telematicsController, driveDetector);
    }
}
