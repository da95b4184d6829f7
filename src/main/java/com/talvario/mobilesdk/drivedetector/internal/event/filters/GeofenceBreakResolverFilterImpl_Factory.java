/*
 * Builds GeofenceBreakResolverFilterImpl objects for dependency injection from a single
 * GeofenceManager provider. get pulls a GeofenceManager from that provider and hands it to
 * newInstance, so each get call constructs a new filter.
 */
package com.talvario.mobilesdk.drivedetector.internal.event.filters;

import com.talvario.mobilesdk.drivedetector.internal.geofence.GeofenceManager;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GeofenceBreakResolverFilterImpl_Factory implements Factory {
    private final Provider geofenceManagerProvider;

    public GeofenceBreakResolverFilterImpl_Factory(Provider provider) {
        this.geofenceManagerProvider = provider;
    }

    public static GeofenceBreakResolverFilterImpl_Factory create(Provider provider) {
        return new GeofenceBreakResolverFilterImpl_Factory(provider);
    }

    public static GeofenceBreakResolverFilterImpl newInstance(GeofenceManager geofenceManager) {
        return new GeofenceBreakResolverFilterImpl(geofenceManager);
    }

    @Override // javax.inject.Provider
    public GeofenceBreakResolverFilterImpl get() {
        // The raw Provider returns Object, so this cast throws ClassCastException if the provider
        // was bound to some other type.
        return newInstance((GeofenceManager) this.geofenceManagerProvider.get());
    }
}
