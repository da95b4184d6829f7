package com.talvario.mobilesdk.drivedetector.internal.geofence.repository;

import com.talvario.mobilesdk.drivedetector.internal.geofence.Geofence;
import com.talvario.mobilesdk.drivedetector.internal.geofence.GeofenceType;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface GeofenceRepository {
    Flow<Geofence> get(GeofenceType geofenceType);

    Flow<java.util.List<Geofence>> getAll();

    /**
     * remove and update are suspending calls. Each returns a Unit or the suspension marker,
     * and in that case the result comes later through the continuation.
     */
    Object remove(GeofenceType geofenceType, Continuation<? super Unit> continuation);

    Object update(Geofence geofence, Continuation<? super Unit> continuation);
}
