/*
 * Wraps the list of vehicle types, each with an id and its efficiency values.
 */
package com.talvario.drivewell.features.ecoscore.data

data class VehicleJsonFormatter(
    val vehicles: List<VehicleType>
)
