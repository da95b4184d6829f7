/*
 * Describes a geofence for diagnostic JSON; radius and planted age may be null, but type is
 * required.
 */
package com.talvario.mobilesdk.drivedetector.internal.diagnostics.events

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GeofenceDiagnostic(
    @SerialName("type") val type: String,
    @SerialName("radius") val radius: Float?,
    @SerialName("planted_age") val plantedAge: String?,
)
