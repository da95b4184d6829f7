package com.talvario.drivewell.features.ecoscore.data.model.remote

import com.google.gson.annotations.SerializedName

/**
 * The two vehicle fields of the app user's profile that the eco score needs.
 */
data class EcoUserProfile(
    @SerializedName("primary_vehicle_class") val primaryVehicleClass: String? = null,
    @SerializedName("primary_vehicle_fuel") val primaryVehicleFuel: String? = null,
)
