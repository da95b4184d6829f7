package com.talvario.drivewell.features.ecoscore.data.model.remote

import com.google.gson.annotations.SerializedName

/**
 * The current month's eco score of a vehicle or user (GET .../eco_score/current/), read with Gson
 * and cached as JSON. Every field may be missing; an empty model stands for "no score yet".
 */
data class VehicleEcoScoreResponseModel(
    @SerializedName("score_date") val scoreDate: String? = null,
    @SerializedName("city_fuel_distance_km") val cityFuelDistanceKm: Double? = null,
    @SerializedName("highway_fuel_distance_km") val highwayFuelDistanceKm: Double? = null,
    @SerializedName("fuel_consumed") val fuelConsumed: Double? = null,
    @SerializedName("fuel_savings") val fuelSavings: Double? = null,
    @SerializedName("co2_emissions") val co2Emissions: Double? = null,
    @SerializedName("overall_ntile") val overallNtile: Int? = null,
    @SerializedName("fuel_pricing_info") val fuelPricingInfo: FuelPricingInfo? = null,
) {
    data class FuelPricingInfo(
        @SerializedName("average_fuel_price") val averageFuelPrice: Double? = null,
        @SerializedName("average_fuel_currency") val averageFuelCurrency: String? = null,
    )
}
