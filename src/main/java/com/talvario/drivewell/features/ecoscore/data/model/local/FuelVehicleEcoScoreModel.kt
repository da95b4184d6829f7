package com.talvario.drivewell.features.ecoscore.data.model.local

import com.talvario.drivewell.features.ecoscore.data.model.remote.VehicleEcoScoreResponseModel

/**
 * A vehicle's class and fuel type with its eco score response (null when none could be read).
 */
data class FuelVehicleEcoScoreModel(
    val vehicleType: String,
    val fuelType: String,
    var vehicleEcoScoreResponseModel: VehicleEcoScoreResponseModel?,
)
