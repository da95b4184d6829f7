package com.talvario.mobilesdk.drivedetector.internal.geofence.repository;

import com.talvario.mobilesdk.drivedetector.internal.geofence.Geofence;
import com.talvario.mobilesdk.drivedetector.internal.geofence.GeofenceType;

import result.VoidResult;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface GeofenceRepository {
    Flow get(GeofenceType geofenceType);

    Flow getAll();

    /**
     * remove and update are suspending calls. Each returns a VoidResult or the suspension marker,
     * and in that case the result comes later through the continuation.
     */
    Object remove(GeofenceType geofenceType, Continuation<? super VoidResult> continuation);

    Object update(Geofence geofence, Continuation<? super VoidResult> continuation);
}
