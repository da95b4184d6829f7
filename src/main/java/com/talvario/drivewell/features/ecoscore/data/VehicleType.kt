/*
 * Pairs a vehicle id string with a non-null set of efficiency values.
 */
package com.talvario.drivewell.features.ecoscore.data

data class VehicleType(
    val id: String,
    val efficiency: Efficiency
)
