/*
 * Converts a Trip to its database entity and back; the start and stop times are always converted,
 * while each of the three last-seen locations is converted only when present.
 */
package com.talvario.mobilesdk.drivedetector.internal.persistence.mapper

import com.talvario.mobilesdk.drivedetector.internal.persistence.model.TripEntity
import com.talvario.mobilesdk.drivedetector.internal.trip.Trip

/// Database mappers for [Trip]

internal fun Trip.toDatabase(): TripEntity = TripEntity(
    startTime = startTime.toDatabase(),
    stopTime = stopTime.toDatabase(),
    lastLocation = lastLocation?.toDatabase(),
    lastCarConnectionLossLocation = lastCarConnectionLossLocation?.toDatabase(),
    lastVehicleSpeedLossLocation = lastVehicleSpeedLossLocation?.toDatabase()
)

/**
 * The arguments are positional, so they must match the order of Trip's constructor parameters; a
 * null location stays null.
 */
internal fun TripEntity.toDomain(): Trip = Trip(
    startTime.toDomain(),
    stopTime.toDomain(),
    lastLocation?.toDomain(),
    lastCarConnectionLossLocation?.toDomain(),
    lastVehicleSpeedLossLocation?.toDomain()
)
