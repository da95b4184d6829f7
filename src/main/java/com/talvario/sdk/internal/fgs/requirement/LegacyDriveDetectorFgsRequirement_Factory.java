/*
 * Produces LegacyDriveDetectorFgsRequirement objects without any dependencies.
 * LegacyDriveDetectorFactoryHolder creates one factory on its first use, and create always returns
 * it. get and newInstance each construct a new requirement every time they run.
 */
package com.talvario.sdk.internal.fgs.requirement;

import dagger.internal.Factory;

public final class LegacyDriveDetectorFgsRequirement_Factory implements Factory<LegacyDriveDetectorFgsRequirement> {

    public static abstract class LegacyDriveDetectorFactoryHolder {
        private static final LegacyDriveDetectorFgsRequirement_Factory instance = new LegacyDriveDetectorFgsRequirement_Factory();

        public static LegacyDriveDetectorFgsRequirement_Factory getInstance() {
            return instance;
        }
    }

    public static LegacyDriveDetectorFgsRequirement_Factory create() {
        return LegacyDriveDetectorFactoryHolder.getInstance();
    }

    public static LegacyDriveDetectorFgsRequirement newInstance() {
        return new LegacyDriveDetectorFgsRequirement();
    }

    @Override
    public LegacyDriveDetectorFgsRequirement get() {
        return newInstance();
    }
}
