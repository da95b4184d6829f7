/*
 * Maps a GeofenceId to a GeofenceIdEntity and back by converting its type and its plant time with
 * their own mappers.
 */
package com.talvario.mobilesdk.drivedetector.internal.persistence.mapper

import com.talvario.mobilesdk.drivedetector.internal.datasources.geofence.GeofenceId
import com.talvario.mobilesdk.drivedetector.internal.persistence.model.GeofenceIdEntity

/// Database mappers for [GeofenceId]

internal fun GeofenceId.toDatabase(): GeofenceIdEntity = GeofenceIdEntity(
    type.toDatabase(),
    plantTime.toDatabase()
)

/**
 * The entity's time field is what holds the domain plantTime.
 */
internal fun GeofenceIdEntity.toDomain(): GeofenceId = GeofenceId(
    type.toDomain(),
    time.toDomain()
)
