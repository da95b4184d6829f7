package com.talvario.mobilesdk.crash.api.crashmanagement.model

/** A position in degrees. */
data class LatLng(
    val latitude: Double,
    val longitude: Double,
)
