/*
 * Contract for planting, replanting and clearing geofences by GeofenceType, and for observing all,
 * parked or user geofences as Kotlin Flows. The Continuation-taking methods are suspend calls that
 * complete with Unit.
 */
package com.talvario.mobilesdk.drivedetector.internal.geofence;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface GeofenceManager {
    Object clear(GeofenceType geofenceType, Continuation<? super Unit> continuation);

    Flow<java.util.List<Geofence>> getAllGeofences();

    Flow<Geofence> getParkedGeofence();

    Flow<Geofence> getUserGeofence();

    Object plant(Geofence geofence, Continuation<? super Unit> continuation);

    Object replant(GeofenceType geofenceType, Continuation<? super Unit> continuation);
}
