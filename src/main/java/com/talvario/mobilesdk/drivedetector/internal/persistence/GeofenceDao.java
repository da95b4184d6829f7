/*
 * Data-access contract for stored geofences, looked up by GeofenceTypeEntity. delete and upsert
 * are Kotlin suspend functions: they take a Continuation and return Object, so callers run them
 * from coroutines. get and getAll return Flows that deliver results when they are collected.
 */
package com.talvario.mobilesdk.drivedetector.internal.persistence;

import com.talvario.mobilesdk.drivedetector.internal.persistence.model.GeofenceEntity;
import com.talvario.mobilesdk.drivedetector.internal.persistence.model.GeofenceTypeEntity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface GeofenceDao {
    Object delete(GeofenceTypeEntity geofenceTypeEntity, Continuation<? super Unit> continuation);

    Flow<GeofenceEntity> get(GeofenceTypeEntity geofenceTypeEntity);

    Flow<java.util.List<GeofenceEntity>> getAll();

    Object upsert(GeofenceEntity geofenceEntity, Continuation<? super Unit> continuation);
}
