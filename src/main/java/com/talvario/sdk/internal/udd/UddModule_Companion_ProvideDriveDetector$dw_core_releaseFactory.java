/*
 * Same pattern for DriveDetector: create always returns the one factory held in InstanceHolder,
 * and each get delegates to the static provide method, which calls UddModule.Companion and checks
 * the result is not null. Whether repeated calls share one detector depends on the companion, not
 * on this class.
 */
package com.talvario.sdk.internal.udd;

import com.talvario.mobilesdk.drivedetector.tminternal.DriveDetector;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class UddModule_Companion_ProvideDriveDetector$dw_core_releaseFactory implements Factory {

    public static abstract class InstanceHolder {
        private static final UddModule_Companion_ProvideDriveDetector$dw_core_releaseFactory INSTANCE = new UddModule_Companion_ProvideDriveDetector$dw_core_releaseFactory();

        public static UddModule_Companion_ProvideDriveDetector$dw_core_releaseFactory getInstance() {
            return INSTANCE;
        }
    }

    @Override
    public DriveDetector get() {
        return provideDriveDetector$dw_core_release();
    }

    public static UddModule_Companion_ProvideDriveDetector$dw_core_releaseFactory create() {
        return InstanceHolder.getInstance();
    }

    public static DriveDetector provideDriveDetector$dw_core_release() {
        DriveDetector detector = UddModule.Companion.provideDriveDetector$dw_core_release();
        // Dagger's checkNotNull throws NullPointerException, so a null detector fails here at
        // injection time.
        Preconditions.checkNotNull(detector);
        return detector;
    }
}
