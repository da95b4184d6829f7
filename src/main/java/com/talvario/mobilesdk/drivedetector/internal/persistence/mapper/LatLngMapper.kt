/*
 * Copies LatLng coordinates into their database entity and back without any rounding or range
 * check.
 */
package com.talvario.mobilesdk.drivedetector.internal.persistence.mapper

import com.talvario.mobilesdk.drivedetector.internal.persistence.model.LatLngEntity
import com.talvario.mobilesdk.drivedetector.internal.util.LatLng

/// Database mappers for [LatLng]

internal fun LatLng.toDatabase(): LatLngEntity = LatLngEntity(
    latitude,
    longitude
)

/**
 * Latitude and longitude are passed in the same order in both directions.
 */
internal fun LatLngEntity.toDomain(): LatLng = LatLng(
    latitude,
    longitude
)
