/*
 * Builds a LegacyOnlyServiceStateSource on each get call, wrapping the
 * LegacyDriveDetectorServiceState pulled from the provider given to the constructor.
 */
package com.talvario.sdk.internal.fgs.servicestate;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LegacyOnlyServiceStateSource_Factory implements Factory {
    private final Provider stateProvider;

    public LegacyOnlyServiceStateSource_Factory(Provider provider) {
        this.stateProvider = provider;
    }

    public static LegacyOnlyServiceStateSource_Factory create(Provider provider) {
        return new LegacyOnlyServiceStateSource_Factory(provider);
    }

    public static LegacyOnlyServiceStateSource newInstance(LegacyDriveDetectorServiceState state) {
        return new LegacyOnlyServiceStateSource(state);
    }

    @Override
    public LegacyOnlyServiceStateSource get() {
        // The provider is queried anew on every call, so whether sources share one state object
        // depends on that provider's scoping; the cast throws ClassCastException if it yields
        // another type.
        return newInstance((LegacyDriveDetectorServiceState) this.stateProvider.get());
    }
}
