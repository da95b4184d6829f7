/*
 * Supplies BootstrapperEventSink objects, each built from the Bootstrapper that the provider
 * returns at the moment get is called.
 */
package com.talvario.mobilesdk.drivedetector.internal.bootstrapper;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class BootstrapperEventSink_Factory implements Factory {
    private final Provider bootstrapperProvider;

    public BootstrapperEventSink_Factory(Provider bootstrapperProvider) {
        this.bootstrapperProvider = bootstrapperProvider;
    }

    public static BootstrapperEventSink_Factory create(Provider bootstrapperProvider) {
        return new BootstrapperEventSink_Factory(bootstrapperProvider);
    }

    /**
     * Unlike the BootstrappedDetector factory, this accepts the Bootstrapper interface, so any
     * implementation bound for it works.
     */
    public static BootstrapperEventSink newInstance(Bootstrapper bootstrapper) {
        return new BootstrapperEventSink(bootstrapper);
    }

    @Override
    public BootstrapperEventSink get() {
        return newInstance((Bootstrapper) this.bootstrapperProvider.get());
    }
}
