package com.talvario.sdk.internal.fgs.servicestate;

import ec.a_2;

import pb.c_2;

public final class LegacyOnlyServiceStateSource_Factory implements c_2 {
    private final a_2 stateProvider;

    /**
     * The provider must yield a LegacyDriveDetectorServiceState; the cast in get() throws
     * ClassCastException otherwise.
     */
    public LegacyOnlyServiceStateSource_Factory(a_2 provider) {
        this.stateProvider = provider;
    }

    public static LegacyOnlyServiceStateSource_Factory create(a_2 provider) {
        return new LegacyOnlyServiceStateSource_Factory(provider);
    }

    public static LegacyOnlyServiceStateSource newInstance(LegacyDriveDetectorServiceState state) {
        return new LegacyOnlyServiceStateSource(state);
    }

    @Override
    public LegacyOnlyServiceStateSource get() {
        // The provider is read again on each call, so each new source wraps what it returns at
        // that moment.
        return newInstance((LegacyDriveDetectorServiceState) this.stateProvider.get());
    }
}
