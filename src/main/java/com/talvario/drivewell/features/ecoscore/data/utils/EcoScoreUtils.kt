/*
 * Builds and caches eco-score settings by merging a JSON remote config value with defaults read
 * from app resources, and also provides fuel unit conversions, two-decimal rounding and fuel-type
 * label mapping. loadEcoScoreConfig fills the shared cache on every path, getEcoScoreConfig loads
 * only when that cache is empty, and getVehicleList reads the cached vehicleClass key. Fuel labels
 * come from MarketingMaterialsManager text when present, otherwise from string resources.
 */
package com.talvario.drivewell.features.ecoscore.data.utils

import android.content.Context

import com.talvario.drivewell.R
import com.talvario.drivewell.app.MarketingMaterialsManager
import com.talvario.drivewell.features.ecoscore.data.VehicleJsonFormatter
import com.talvario.drivewell.features.ecoscore.data.VehicleType
import com.talvario.drivewell.features.ecoscore.data.model.local.EcoScoreConfig
import com.talvario.drivewell.util.ConfigUtils
import com.talvario.sdk.CLog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.util.Locale

object EcoScoreUtils {

    /**
     * Process-wide cache of the last loaded config; null until loadEcoScoreConfig runs.
     */
    private var mEcoScoreConfig: EcoScoreConfig? = null

    fun loadEcoScoreConfig(context: Context): EcoScoreConfig {
        val ecoScoreEnabled = context.resources.getBoolean(R.bool.enableEcoScore)
        val enableEmissionSummary = context.resources.getBoolean(R.bool.enableEmissionSummary)
        val enableFuelSummary = context.resources.getBoolean(R.bool.enableFuelSummary)
        val emissionSummary = EcoScoreConfig.EmissionsSummary(showGramsPerKilometre = enableEmissionSummary)
        val consumptionUnit = context.resources.getString(R.string.default_fuel_summary_consumption_unit)
        val distanceUnit = context.resources.getString(R.string.default_fuel_summary_distance_unit)
        val defaultCurrency = context.resources.getString(R.string.default_currency_code)
        val unitInfo = EcoScoreConfig.FuelSummaryUnitInfo(consumptionUnit, distanceUnit, defaultCurrency)
        val fuelSummary = EcoScoreConfig.FuelSummary(showFuelSummary = enableFuelSummary, units = unitInfo)

        // Fallback used when the remote value is empty, unparseable or parses to null; it is also
        // passed to the parsed object to fill its gaps.
        val defaultEcoConfig = EcoScoreConfig(
            emissionsSummary = emissionSummary,
            disableEcoScore = ecoScoreEnabled,
            fuelSummary = fuelSummary,
            vehicleClass = "VEHICLE_CLASS_JSON_STRING"
        )

        // An empty string default makes Gson return null, which leads to the fallback branch.
        val config = ConfigUtils.getConfigValue(context.resources.getString(R.string.mobile_config_key_eco_score_config), "")

        return try {
            val configObject = Gson().fromJson<EcoScoreConfig>(config, object : TypeToken<EcoScoreConfig>() {}.type)
            // Each branch stores its result in the cache before returning it, so later
            // getEcoScoreConfig calls skip the reload.
            configObject?.apply {
                setDefaultsValueForMissingConfigs(defaultEcoConfig)
                mEcoScoreConfig = this
            } ?: run {
                mEcoScoreConfig = defaultEcoConfig
                defaultEcoConfig
            }
        } catch (ex: Exception) {
            CLog.e("EcoScoreUtils", "Unable to deserialize eco score mobile config", ex)
            mEcoScoreConfig = defaultEcoConfig
            defaultEcoConfig
        }
    }

    /**
     * Loads only when the cache is empty; call loadEcoScoreConfig directly to re-read resources
     * and the remote config.
     */
    fun getEcoScoreConfig(context: Context): EcoScoreConfig {
        return mEcoScoreConfig ?: loadEcoScoreConfig(context)
    }

    /**
     * Returns miles per gallon: 100 km and 10 L give 62.1371 mi / 2.64172 gal, rounded to 23.52.
     */
    fun convertLitreToMiles(valueInKilometer: Double, litres: Double): Double {
        val miles = valueInKilometer * 0.621371
        val gallons = litres * 0.264172
        return getFormattedTwoDigitDecimalNumber(miles / gallons)
    }

    fun convertFuelConsumedToGallons(litre: Double): Double {
        return litre / 3.785
    }

    /**
     * Turns a per-litre price into a per-gallon price: 2.0 gives 7.57.
     */
    fun convertFuelPriceToGallons(price: Double): Double {
        return getFormattedTwoDigitDecimalNumber(price * 3.785)
    }

    fun getFormattedTwoDigitDecimalNumber(value: Double): Double {
        return String.format(Locale.ENGLISH, "%.2f", value).toDouble()
    }

    fun getFormattedTwoDigitDecimalNumberAsString(value: Double): String {
        return String.format(Locale.ENGLISH, "%.2f", value)
    }

    fun getFuelTypeDisplayValue(fuelTypeKey: String, context: Context): String {
        val marketingMaterialsManager = MarketingMaterialsManager.get(context)

        // Each label prefers marketing text and falls back to the string resource; any key other
        // than ice or hybrid, unknown ones included, shows the diesel label.
        val res = marketingMaterialsManager.resolve("FUEL_PETROL")
        val petrol: String = (res?.text ?: context.resources.getString(R.string.petrol))

        val hybridRes = marketingMaterialsManager.resolve("FUEL_HYBRID")
        val hybrid: String = (hybridRes?.text ?: context.resources.getString(R.string.hybrid))

        val dieselRes = marketingMaterialsManager.resolve("FUEL_DIESEL")
        val diesel: String = (dieselRes?.text ?: context.resources.getString(R.string.diesel))

        return when (fuelTypeKey) {
            "ice" -> petrol
            "hybrid" -> hybrid
            else -> diesel
        }
    }

    /**
     * Reverses getFuelTypeDisplayValue by exact text match against the same labels; unmatched text
     * maps to diesel, and petrol wins if the petrol and hybrid labels are equal.
     */
    fun getFuelTypeKey(fuelValue: String, context: Context): String {
        val marketingMaterialsManager = MarketingMaterialsManager.get(context)
        val res = marketingMaterialsManager.resolve("FUEL_PETROL")
        val petrol: String = (res?.text ?: context.resources.getString(R.string.petrol))

        val hybridRes = marketingMaterialsManager.resolve("FUEL_HYBRID")
        val hybrid: String = (hybridRes?.text ?: context.resources.getString(R.string.hybrid))

        return when (fuelValue) {
            petrol -> "ice"
            hybrid -> "hybrid"
            else -> "diesel"
        }
    }

    fun getVehicleList(context: Context): List<VehicleType>? {
        // Uses the cached vehicleClass key without loading the config, so the default key applies
        // until loadEcoScoreConfig has run.
        val res = MarketingMaterialsManager.get(context)?.resolve(
            mEcoScoreConfig?.vehicleClass ?: "VEHICLE_CLASS_JSON_STRING"
        )

        // Missing or malformed text throws inside the try, because a null from Gson fails the
        // non-null local, and the method then returns null.
        return try {
            val dataObject: VehicleJsonFormatter =
                Gson().fromJson(res?.text, object : TypeToken<VehicleJsonFormatter>() {}.type)
            dataObject.vehicles
        } catch (ex: Exception) {
            CLog.e("EcoScoreUtils", "Unable to deserialize eco score mobile config", ex)
            null
        }
    }
}
