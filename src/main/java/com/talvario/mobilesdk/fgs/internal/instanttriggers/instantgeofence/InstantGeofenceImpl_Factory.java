/*
 * Supplies InstantGeofenceImpl objects to Dagger from a single InstantGeofencePlanter provider.
 * The provider is only read in get(), so a new InstantGeofenceImpl is built per call with whatever
 * planter the provider yields then. newInstance lets callers that already hold a planter skip the
 * provider.
 */
package com.talvario.mobilesdk.fgs.internal.instanttriggers.instantgeofence;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class InstantGeofenceImpl_Factory implements Factory<InstantGeofenceImpl> {
    private final Provider<InstantGeofencePlanter> instantGeofencePlanterProvider;

    public InstantGeofenceImpl_Factory(Provider<InstantGeofencePlanter> instantGeofencePlanterProvider) {
        this.instantGeofencePlanterProvider = instantGeofencePlanterProvider;
    }

    public static InstantGeofenceImpl_Factory create(Provider<InstantGeofencePlanter> instantGeofencePlanterProvider) {
        return new InstantGeofenceImpl_Factory(instantGeofencePlanterProvider);
    }

    public static InstantGeofenceImpl newInstance(InstantGeofencePlanter instantGeofencePlanter) {
        return new InstantGeofenceImpl(instantGeofencePlanter);
    }

    @Override
    public InstantGeofenceImpl get() {
        return newInstance(this.instantGeofencePlanterProvider.get());
    }
}
