/*
 * Places and removes geofences as suspend calls. plant takes a whole Geofence, while remove needs
 * only its GeofenceType, and both complete with Unit.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.geofence;

import com.talvario.mobilesdk.drivedetector.internal.geofence.Geofence;
import com.talvario.mobilesdk.drivedetector.internal.geofence.GeofenceType;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface GeofencePlanter {
    Object plant(Geofence geofence, Continuation<? super Unit> continuation);

    Object remove(GeofenceType geofenceType, Continuation<? super Unit> continuation);
}
