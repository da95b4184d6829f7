package com.talvario.mobilesdk.drivedetector.internal.geofence.dirtygeofencetracker.repository;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface DirtyGeofenceTrackerRepository {
    Flow<Boolean> isDirty();

    /**
     * Suspending call. It returns either a Unit or the coroutine suspension marker, and in
     * the second case the result arrives later through the continuation.
     */
    Object setDirty(boolean dirty, Continuation<? super Unit> continuation);
}
