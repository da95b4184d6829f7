/*
 * Builds GeofenceErrorHandlerImpl objects for dependency injection from an EventSource provider
 * and a DirtyGeofenceTracker provider. get takes one value from each and passes them to
 * newInstance, which yields a new handler every time.
 */
package com.talvario.mobilesdk.drivedetector.internal.geofence;

import com.talvario.mobilesdk.drivedetector.internal.event.EventSource;
import com.talvario.mobilesdk.drivedetector.internal.geofence.dirtygeofencetracker.DirtyGeofenceTracker;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GeofenceErrorHandlerImpl_Factory implements Factory {
    private final Provider dirtyGeofenceTrackerProvider;
    private final Provider eventSourceProvider;

    /**
     * The EventSource provider comes first and the DirtyGeofenceTracker provider second. A
     * mismatched binding shows up as a ClassCastException in get.
     */
    public GeofenceErrorHandlerImpl_Factory(Provider provider, Provider provider2) {
        this.eventSourceProvider = provider;
        this.dirtyGeofenceTrackerProvider = provider2;
    }

    public static GeofenceErrorHandlerImpl_Factory create(Provider provider, Provider provider2) {
        return new GeofenceErrorHandlerImpl_Factory(provider, provider2);
    }

    public static GeofenceErrorHandlerImpl newInstance(EventSource eventSource, DirtyGeofenceTracker dirtyGeofenceTracker) {
        return new GeofenceErrorHandlerImpl(eventSource, dirtyGeofenceTracker);
    }

    @Override // javax.inject.Provider
    public GeofenceErrorHandlerImpl get() {
        // Both providers are queried again on each call.
        return newInstance((EventSource) this.eventSourceProvider.get(), (DirtyGeofenceTracker) this.dirtyGeofenceTrackerProvider.get());
    }
}
