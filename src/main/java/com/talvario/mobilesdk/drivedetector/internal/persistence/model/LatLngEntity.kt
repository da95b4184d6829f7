package com.talvario.mobilesdk.drivedetector.internal.persistence.model

/** Stored coordinates. */
data class LatLngEntity(
    val latitude: Double,
    val longitude: Double,
)
