/*
 * Builds GeofenceManagerImpl objects for dependency injection from four providers: the geofence
 * planter, the geofence repository, the dirty-geofence tracker and the location provider manager.
 * get draws one value from each provider, casts it to its type and passes all four to newInstance,
 * which constructs a new manager per call.
 */
package com.talvario.mobilesdk.drivedetector.internal.geofence;

import com.talvario.mobilesdk.drivedetector.internal.datasources.geofence.GeofencePlanter;
import com.talvario.mobilesdk.drivedetector.internal.geofence.dirtygeofencetracker.DirtyGeofenceTracker;
import com.talvario.mobilesdk.drivedetector.internal.geofence.repository.GeofenceRepository;
import com.talvario.mobilesdk.drivedetector.internal.locationprovider.LocationProviderManager;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GeofenceManagerImpl_Factory implements Factory {
    private final Provider dirtyGeofenceTrackerProvider;
    private final Provider geofencePlanterProvider;
    private final Provider geofenceRepositoryProvider;
    private final Provider locationProviderManagerProvider;

    /**
     * The arguments are positional in the order planter, repository, tracker, location manager.
     * The fields are declared alphabetically, so match this list rather than the field order when
     * calling create.
     */
    public GeofenceManagerImpl_Factory(Provider provider, Provider provider2, Provider provider3, Provider provider4) {
        this.geofencePlanterProvider = provider;
        this.geofenceRepositoryProvider = provider2;
        this.dirtyGeofenceTrackerProvider = provider3;
        this.locationProviderManagerProvider = provider4;
    }

    public static GeofenceManagerImpl_Factory create(Provider provider, Provider provider2, Provider provider3, Provider provider4) {
        return new GeofenceManagerImpl_Factory(provider, provider2, provider3, provider4);
    }

    public static GeofenceManagerImpl newInstance(GeofencePlanter geofencePlanter, GeofenceRepository geofenceRepository, DirtyGeofenceTracker dirtyGeofenceTracker, LocationProviderManager locationProviderManager) {
        return new GeofenceManagerImpl(geofencePlanter, geofenceRepository, dirtyGeofenceTracker, locationProviderManager);
    }

    @Override // javax.inject.Provider
    public GeofenceManagerImpl get() {
        // Each provider is queried on every call, in constructor order. Any provider bound to the
        // wrong type throws ClassCastException here.
        return newInstance((GeofencePlanter) this.geofencePlanterProvider.get(), (GeofenceRepository) this.geofenceRepositoryProvider.get(), (DirtyGeofenceTracker) this.dirtyGeofenceTrackerProvider.get(), (LocationProviderManager) this.locationProviderManagerProvider.get());
    }
}
