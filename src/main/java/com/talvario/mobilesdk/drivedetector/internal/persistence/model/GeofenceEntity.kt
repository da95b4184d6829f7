package com.talvario.mobilesdk.drivedetector.internal.persistence.model

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

/** The `geofence` table: one row per geofence type (the type is the key). */
@Entity(tableName = "geofence")
data class GeofenceEntity(
    @PrimaryKey val type: GeofenceTypeEntity,
    @Embedded(prefix = "plantTime_") val plantTime: DdTimeEntity,
    val transition: GeofenceTransitionEntity,
    val initialTrigger: GeofenceTransitionEntity?,
    @Embedded val location: EventLocationEntity,
    val radius: Float,
)
