package com.talvario.mobilesdk.drivedetector.internal.persistence.model

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The `trip` table. The id is the start time's elapsed realtime, so updating a trip replaces its
 * row and a new trip gets a new one.
 */
@Entity(tableName = "trip")
data class TripEntity(
    @PrimaryKey val id: Long,
    @Embedded(prefix = "startTime_") val startTime: DdTimeEntity,
    @Embedded(prefix = "stopTime_") val stopTime: DdTimeEntity,
    @Embedded val lastLocation: EventLocationEntity?,
    @Embedded(prefix = "lastCarConnectionLoss_") val lastCarConnectionLossLocation: EventLocationEntity?,
    @Embedded(prefix = "lastVehicleSpeedLoss_") val lastVehicleSpeedLossLocation: EventLocationEntity?,
) {
    constructor(
        startTime: DdTimeEntity,
        stopTime: DdTimeEntity,
        lastLocation: EventLocationEntity?,
        lastCarConnectionLossLocation: EventLocationEntity?,
        lastVehicleSpeedLossLocation: EventLocationEntity?,
    ) : this(startTime.elapsedRealtimeNanos, startTime, stopTime, lastLocation, lastCarConnectionLossLocation, lastVehicleSpeedLossLocation)
}
