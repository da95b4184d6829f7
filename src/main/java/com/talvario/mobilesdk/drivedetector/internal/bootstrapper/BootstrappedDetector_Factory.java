/*
 * Supplies BootstrappedDetector objects that each receive a bootstrapper taken from a Provider on
 * each get call.
 */
package com.talvario.mobilesdk.drivedetector.internal.bootstrapper;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class BootstrappedDetector_Factory implements Factory {
    private final Provider bootstrapperProvider;

    public BootstrappedDetector_Factory(Provider bootstrapperProvider) {
        this.bootstrapperProvider = bootstrapperProvider;
    }

    public static BootstrappedDetector_Factory create(Provider bootstrapperProvider) {
        return new BootstrappedDetector_Factory(bootstrapperProvider);
    }

    /**
     * Requires the concrete BootstrapperImpl rather than the Bootstrapper interface, so the bound
     * provider must yield that class or the cast in get throws.
     */
    public static BootstrappedDetector newInstance(BootstrapperImpl bootstrapperImpl) {
        return new BootstrappedDetector(bootstrapperImpl);
    }

    @Override
    public BootstrappedDetector get() {
        return newInstance((BootstrapperImpl) this.bootstrapperProvider.get());
    }
}
