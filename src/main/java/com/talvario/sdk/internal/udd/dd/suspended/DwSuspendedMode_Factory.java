/*
 * Builds DwSuspendedMode objects for Dagger from a NonStartManagerInterface; each get call reads
 * the one provider, casts its value and passes it to newInstance, which constructs a fresh
 * DwSuspendedMode.
 */
package com.talvario.sdk.internal.udd.dd.suspended;

import com.talvario.sdk.internal.nonstart.NonStartManagerInterface;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DwSuspendedMode_Factory implements Factory {
    private final Provider nonStartManagerProvider;

    public DwSuspendedMode_Factory(Provider provider) {
        this.nonStartManagerProvider = provider;
    }

    @Override
    public DwSuspendedMode get() {
        return newInstance((NonStartManagerInterface) this.nonStartManagerProvider.get());
    }

    public static DwSuspendedMode_Factory create(Provider provider) {
        return new DwSuspendedMode_Factory(provider);
    }

    /**
     * Callers that already hold the manager can build the mode here without a provider.
     */
    public static DwSuspendedMode newInstance(NonStartManagerInterface nonStartManagerInterface) {
        return new DwSuspendedMode(nonStartManagerInterface);
    }
}
