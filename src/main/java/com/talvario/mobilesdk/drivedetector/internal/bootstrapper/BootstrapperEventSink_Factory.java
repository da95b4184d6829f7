package com.talvario.mobilesdk.drivedetector.internal.bootstrapper;

import ec.a_2;

import pb.c_2;

public final class BootstrapperEventSink_Factory implements c_2 {
    private final a_2 bootstrapperProvider;

    public BootstrapperEventSink_Factory(a_2 bootstrapperProvider) {
        this.bootstrapperProvider = bootstrapperProvider;
    }

    public static BootstrapperEventSink_Factory create(a_2 bootstrapperProvider) {
        return new BootstrapperEventSink_Factory(bootstrapperProvider);
    }

    /**
     * The sink is built on the Bootstrapper interface. BootstrappedDetector, by contrast, needs
     * the concrete BootstrapperImpl.
     */
    public static BootstrapperEventSink newInstance(Bootstrapper bootstrapper) {
        return new BootstrapperEventSink(bootstrapper);
    }

    @Override
    public BootstrapperEventSink get() {
        return newInstance((Bootstrapper) this.bootstrapperProvider.get());
    }
}
