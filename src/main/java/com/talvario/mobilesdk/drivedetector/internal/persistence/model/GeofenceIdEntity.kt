package com.talvario.mobilesdk.drivedetector.internal.persistence.model

/** A stored geofence id: its type and plant time. */
data class GeofenceIdEntity(
    val type: GeofenceTypeEntity,
    val time: DdTimeEntity,
)
