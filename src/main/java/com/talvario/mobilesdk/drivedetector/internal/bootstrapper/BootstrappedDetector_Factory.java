package com.talvario.mobilesdk.drivedetector.internal.bootstrapper;

import ec.a_2;

import pb.c_2;

public final class BootstrappedDetector_Factory implements c_2 {
    private final a_2 bootstrapperProvider;

    public BootstrappedDetector_Factory(a_2 bootstrapperProvider) {
        this.bootstrapperProvider = bootstrapperProvider;
    }

    public static BootstrappedDetector_Factory create(a_2 bootstrapperProvider) {
        return new BootstrappedDetector_Factory(bootstrapperProvider);
    }

    /**
     * Requires the concrete BootstrapperImpl rather than the Bootstrapper interface. The source
     * must yield that class, or get fails on the cast.
     */
    public static BootstrappedDetector newInstance(BootstrapperImpl bootstrapperImpl) {
        return new BootstrappedDetector(bootstrapperImpl);
    }

    @Override
    public BootstrappedDetector get() {
        return newInstance((BootstrapperImpl) this.bootstrapperProvider.get());
    }
}
