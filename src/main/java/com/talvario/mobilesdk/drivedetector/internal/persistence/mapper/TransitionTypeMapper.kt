/*
 * Translates a GeofenceTransition to its stored enum and back, mapping Enter to ENTER and Exit to
 * EXIT.
 */
package com.talvario.mobilesdk.drivedetector.internal.persistence.mapper

import com.talvario.mobilesdk.drivedetector.internal.geofence.GeofenceTransition
import com.talvario.mobilesdk.drivedetector.internal.persistence.model.GeofenceTransitionEntity

/// Database mappers for [GeofenceTransition]

internal fun GeofenceTransition.toDatabase(): GeofenceTransitionEntity {
    // With no else branch, adding a GeofenceTransition case breaks compilation here until it gets
    // its own entity constant.
    return when (this) {
        GeofenceTransition.Enter -> GeofenceTransitionEntity.ENTER
        GeofenceTransition.Exit -> GeofenceTransitionEntity.EXIT
    }
}

internal fun GeofenceTransitionEntity.toDomain(): GeofenceTransition {
    // Reverse mapping; because it is exhaustive, a new GeofenceTransitionEntity constant also has
    // to be handled here.
    return when (this) {
        GeofenceTransitionEntity.ENTER -> GeofenceTransition.Enter
        GeofenceTransitionEntity.EXIT -> GeofenceTransition.Exit
    }
}
