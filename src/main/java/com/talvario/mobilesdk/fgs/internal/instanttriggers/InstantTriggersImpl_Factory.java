/*
 * Supplies InstantTriggersImpl objects to Dagger by combining an InstantGeofence and an
 * InstantUat. Both providers are stored at construction. get() asks the geofence provider first
 * and then the UAT provider, passing the results through newInstance, so each call yields a new
 * InstantTriggersImpl whose two parts come from the providers at that time.
 */
package com.talvario.mobilesdk.fgs.internal.instanttriggers;

import com.talvario.mobilesdk.fgs.internal.instanttriggers.instantgeofence.InstantGeofence;
import com.talvario.mobilesdk.fgs.internal.instanttriggers.instantuat.InstantUat;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class InstantTriggersImpl_Factory implements Factory<InstantTriggersImpl> {
    private final Provider<InstantGeofence> instantGeofenceProvider;
    private final Provider<InstantUat> instantUatProvider;

    public InstantTriggersImpl_Factory(Provider<InstantGeofence> instantGeofenceProvider, Provider<InstantUat> instantUatProvider) {
        this.instantGeofenceProvider = instantGeofenceProvider;
        this.instantUatProvider = instantUatProvider;
    }

    public static InstantTriggersImpl_Factory create(Provider<InstantGeofence> instantGeofenceProvider, Provider<InstantUat> instantUatProvider) {
        return new InstantTriggersImpl_Factory(instantGeofenceProvider, instantUatProvider);
    }

    /**
     * Used by get(), and callable directly when both dependencies are already at hand, bypassing
     * the providers.
     */
    public static InstantTriggersImpl newInstance(InstantGeofence instantGeofence, InstantUat instantUat) {
        return new InstantTriggersImpl(instantGeofence, instantUat);
    }

    @Override
    public InstantTriggersImpl get() {
        return newInstance(this.instantGeofenceProvider.get(), this.instantUatProvider.get());
    }
}
