package com.talvario.mobilesdk.drivedetector.internal.persistence.model

import androidx.room.Embedded

/** A stored EventLocation: coordinates, accuracy, and the payload and event times. */
data class EventLocationEntity(
    val latitude: Double,
    val longitude: Double,
    val accuracy: Float?,
    @Embedded(prefix = "payloadTime_") val payloadTime: DdTimeEntity,
    @Embedded(prefix = "time_") val time: DdTimeEntity,
)
