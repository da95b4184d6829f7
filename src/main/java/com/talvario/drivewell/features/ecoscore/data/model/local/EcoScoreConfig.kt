package com.talvario.drivewell.features.ecoscore.data.model.local

import com.google.gson.annotations.SerializedName

/**
 * The remote eco-score config (mobile config key eco_score_config): the feature switch, the
 * emissions and fuel summary cards with their message/label JSON keys and units, and the
 * vehicle-class marketing key and the risk categories of the details screen. EcoScoreUtils parses it over defaults built from resources.
 */
data class EcoScoreConfig(
    @SerializedName("enabled") var disableEcoScore: Boolean = false,
    @SerializedName("emissions_summary") val emissionsSummary: EmissionsSummary? = null,
    @SerializedName("fuel_summary") val fuelSummary: FuelSummary? = null,
    @SerializedName("vehicle_class") var vehicleClass: String? = null,
    @SerializedName("risk_categories") val riskCategories: List<RiskCategory>? = null
) {
    val enabled get() = disableEcoScore

    /**
     * One driving behaviour of the details screen ("braking", "acceleration", "speeding") with the
     * marketing key of its scale labels and the [min, max] range of its bar.
     */
    data class RiskCategory(
        @SerializedName("name") val name: String? = null,
        @SerializedName("risk_scale") val riskScale: RiskScale = RiskScale()
    )

    data class RiskScale(
        @SerializedName("label") val label: String = "",
        @SerializedName("range") val range: List<Any> = emptyList()
    )

    data class EmissionsSummary(
        @SerializedName("enabled") var showGramsPerKilometre: Boolean = false,
        @SerializedName("emissions_scale_labels") var emissionsScaleLabels: String? = null,
        @SerializedName("emissions_messages") var emissionsMessages: String? = null,
        @SerializedName("unit_info") var unitInfo: EmissionsUnitInfo? = null
    ) {
        val enabled get() = showGramsPerKilometre
    }

    data class EmissionsUnitInfo(
        @SerializedName("emissions_unit") var emissionsUnit: String? = null
    )

    data class FuelSummary(
        @SerializedName("enabled") var showFuelSummary: Boolean = false,
        @SerializedName("fuel_messages") var fuelMessages: String? = null,
        @SerializedName("unit_info") var units: FuelSummaryUnitInfo? = null
    ) {
        val enabled get() = showFuelSummary
        val unitInfo get() = units
    }

    data class FuelSummaryUnitInfo(
        @SerializedName("fuel_consumed_unit") var fuelConsumedUnit: String? = null,
        @SerializedName("fuel_distance_unit") var fuelDistanceUnit: String? = null,
        @SerializedName("fuel_savings_unit") var fuelSavingsUnit: String? = null
    )

    /**
     * Fills what the remote config left out inside the sections it has (fuel units) and the
     * vehicle-class key from the given defaults. A section the remote config omits stays null,
     * which callers read as that card being disabled.
     */
    fun setDefaultsValueForMissingConfigs(defaults: EcoScoreConfig) {
        fuelSummary?.apply {
                val defaultUnits = defaults.fuelSummary?.unitInfo
                if (units == null) {
                    units = defaultUnits
                } else units?.apply {
                    if (fuelConsumedUnit == null) fuelConsumedUnit = defaultUnits?.fuelConsumedUnit
                    if (fuelDistanceUnit == null) fuelDistanceUnit = defaultUnits?.fuelDistanceUnit
                    if (fuelSavingsUnit == null) fuelSavingsUnit = defaultUnits?.fuelSavingsUnit
                }
        }
        if (vehicleClass == null) {
            vehicleClass = defaults.vehicleClass
        }
    }
}
