/*
 * Translates GeofenceType to its stored enum and back, one case per constant, so the two stay in
 * step.
 */
package com.talvario.mobilesdk.drivedetector.internal.persistence.mapper

import com.talvario.mobilesdk.drivedetector.internal.geofence.GeofenceType
import com.talvario.mobilesdk.drivedetector.internal.persistence.model.GeofenceTypeEntity

/// Database mappers for [GeofenceType]

internal fun GeofenceType.toDatabase(): GeofenceTypeEntity {
    // A when with no else must cover every case, so adding a GeofenceType stops compilation until
    // it gets a mapping here.
    return when (this) {
        GeofenceType.Parked -> GeofenceTypeEntity.PARKED
        GeofenceType.User -> GeofenceTypeEntity.USER
    }
}

internal fun GeofenceTypeEntity.toDomain(): GeofenceType {
    // The same holds in reverse for any new GeofenceTypeEntity constant.
    return when (this) {
        GeofenceTypeEntity.PARKED -> GeofenceType.Parked
        GeofenceTypeEntity.USER -> GeofenceType.User
    }
}
