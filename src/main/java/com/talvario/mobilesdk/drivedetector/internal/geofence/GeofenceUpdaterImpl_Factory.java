/*
 * Builds GeofenceUpdaterImpl objects for dependency injection from ten providers. They cover
 * geofence management, events, trips, GPS, wakelocks, time, dirty-geofence tracking, parked and
 * last locations, and configuration. get pulls one value from every provider, casts each to its
 * declared type and passes them all to newInstance, so each call constructs a new updater with
 * freshly fetched dependencies.
 */
package com.talvario.mobilesdk.drivedetector.internal.geofence;

import com.talvario.mobilesdk.drivedetector.internal.datasources.gps.GpsRequester;
import com.talvario.mobilesdk.drivedetector.internal.datasources.gps.LastLocation;
import com.talvario.mobilesdk.drivedetector.internal.event.EventSource;
import com.talvario.mobilesdk.drivedetector.internal.geofence.dirtygeofencetracker.DirtyGeofenceTracker;
import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.ConfigurationSnapshot;
import com.talvario.mobilesdk.drivedetector.internal.trip.ParkedLocation;
import com.talvario.mobilesdk.drivedetector.internal.trip.TripManager;
import com.talvario.mobilesdk.drivedetector.internal.wakelock.WakelockRequester;
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GeofenceUpdaterImpl_Factory implements Factory {
    private final Provider configProvider;
    private final Provider dirtyGeofenceTrackerProvider;
    private final Provider eventSourceProvider;
    private final Provider geofenceManagerProvider;
    private final Provider gpsRequesterProvider;
    private final Provider lastLocationProvider;
    private final Provider parkedLocationProvider;
    private final Provider timeProvider;
    private final Provider tripManagerProvider;
    private final Provider wakelockRequesterProvider;

    /**
     * The ten arguments are positional: GeofenceManager, EventSource, TripManager, GpsRequester,
     * WakelockRequester, TimeProvider, DirtyGeofenceTracker, ParkedLocation, LastLocation,
     * ConfigurationSnapshot. The fields are declared alphabetically, so for example provider6
     * lands in timeProvider and provider10 in configProvider. Callers of create must follow this
     * order.
     */
    public GeofenceUpdaterImpl_Factory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider provider8, Provider provider9, Provider provider10) {
        this.geofenceManagerProvider = provider;
        this.eventSourceProvider = provider2;
        this.tripManagerProvider = provider3;
        this.gpsRequesterProvider = provider4;
        this.wakelockRequesterProvider = provider5;
        this.timeProvider = provider6;
        this.dirtyGeofenceTrackerProvider = provider7;
        this.parkedLocationProvider = provider8;
        this.lastLocationProvider = provider9;
        this.configProvider = provider10;
    }

    /**
     * Static equivalent of the constructor with no caching, so each create returns a distinct
     * factory.
     */
    public static GeofenceUpdaterImpl_Factory create(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider provider8, Provider provider9, Provider provider10) {
        return new GeofenceUpdaterImpl_Factory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10);
    }

    /**
     * Takes already-resolved dependencies in the same order as the constructor and works without
     * any providers.
     */
    public static GeofenceUpdaterImpl newInstance(GeofenceManager geofenceManager, EventSource eventSource, TripManager tripManager, GpsRequester gpsRequester, WakelockRequester wakelockRequester, TimeProvider timeProvider, DirtyGeofenceTracker dirtyGeofenceTracker, ParkedLocation parkedLocation, LastLocation lastLocation, ConfigurationSnapshot configurationSnapshot) {
        return new GeofenceUpdaterImpl(geofenceManager, eventSource, tripManager, gpsRequester, wakelockRequester, timeProvider, dirtyGeofenceTracker, parkedLocation, lastLocation, configurationSnapshot);
    }

    @Override // javax.inject.Provider
    public GeofenceUpdaterImpl get() {
        // All ten providers are asked on every call, in constructor order. A provider bound to the
        // wrong type fails with ClassCastException at its cast, before the updater is built.
        return newInstance((GeofenceManager) this.geofenceManagerProvider.get(), (EventSource) this.eventSourceProvider.get(), (TripManager) this.tripManagerProvider.get(), (GpsRequester) this.gpsRequesterProvider.get(), (WakelockRequester) this.wakelockRequesterProvider.get(), (TimeProvider) this.timeProvider.get(), (DirtyGeofenceTracker) this.dirtyGeofenceTrackerProvider.get(), (ParkedLocation) this.parkedLocationProvider.get(), (LastLocation) this.lastLocationProvider.get(), (ConfigurationSnapshot) this.configProvider.get());
    }
}
