/*
 * Converts an EventLocation to its database entity and back, flattening the LatLng into separate
 * latitude and longitude fields.
 */
package com.talvario.mobilesdk.drivedetector.internal.persistence.mapper

import com.talvario.mobilesdk.drivedetector.internal.persistence.model.EventLocationEntity
import com.talvario.mobilesdk.drivedetector.internal.util.EventLocation
import com.talvario.mobilesdk.drivedetector.internal.util.LatLng

/// Database mappers for [EventLocation]

internal fun EventLocation.toDatabase(): EventLocationEntity = EventLocationEntity(
    latLng.latitude,
    latLng.longitude,
    accuracy,
    payloadTime.toDatabase(),
    time.toDatabase()
)

internal fun EventLocationEntity.toDomain(): EventLocation = EventLocation(
    LatLng(latitude, longitude),
    accuracy,
    payloadTime.toDomain(),
    time.toDomain()
)
