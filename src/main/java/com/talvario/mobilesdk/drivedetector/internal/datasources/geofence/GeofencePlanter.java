package com.talvario.mobilesdk.drivedetector.internal.datasources.geofence;

import com.talvario.mobilesdk.drivedetector.internal.geofence.Geofence;
import com.talvario.mobilesdk.drivedetector.internal.geofence.GeofenceType;

import fc.r_2;

import kotlin.coroutines.Continuation;

/**
 * Both members are suspending calls seen from Java. Removal takes only a GeofenceType, not a
 * Geofence.
 */
public interface GeofencePlanter {
    Object plant(Geofence geofence, Continuation<? super r_2> continuation);

    Object remove(GeofenceType geofenceType, Continuation<? super r_2> continuation);
}
