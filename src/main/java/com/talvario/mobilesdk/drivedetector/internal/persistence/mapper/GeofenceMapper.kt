/*
 * Converts a Geofence to a GeofenceEntity and back, storing the id's type and plant time as two
 * separate fields rather than as one id entity.
 */
package com.talvario.mobilesdk.drivedetector.internal.persistence.mapper

import com.talvario.mobilesdk.drivedetector.internal.datasources.geofence.GeofenceId
import com.talvario.mobilesdk.drivedetector.internal.geofence.Geofence
import com.talvario.mobilesdk.drivedetector.internal.persistence.model.GeofenceEntity

/// Database mappers for [Geofence]

internal fun Geofence.toDatabase(): GeofenceEntity = GeofenceEntity(
    id.type.toDatabase(),
    id.plantTime.toDatabase(),
    transition.toDatabase(),
    initialTrigger?.toDatabase(),
    location.toDatabase(),
    radius
)

/**
 * The GeofenceId is rebuilt from the two flattened fields; a null initialTrigger stays null, and
 * the radius is copied unchanged.
 */
internal fun GeofenceEntity.toDomain(): Geofence = Geofence(
    GeofenceId(
        type.toDomain(),
        plantTime.toDomain()
    ),
    transition.toDomain(),
    initialTrigger?.toDomain(),
    location.toDomain(),
    radius
)
