/*
 * Fetches a vehicle eco score and turns it into display values, and separately fetches a user
 * driving score, exposing each through a read-only state flow. getEcoScore launches the vehicle
 * use case and passes each emitted response through getEcoScoreDisplayModel, which converts
 * distances, fuel and price by the configured fuel unit. A successful model is cached so later
 * calls do nothing. getMonthName turns the response's score date into a localized month name for
 * the display model.
 */
package com.talvario.drivewell.features.ecoscore.ui.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvario.drivewell.features.discount.data.model.ScoreObject
import com.talvario.drivewell.features.ecoscore.data.model.local.EcoScoreDisplayModel
import com.talvario.drivewell.features.ecoscore.data.model.local.FuelVehicleEcoScoreModel
import com.talvario.drivewell.features.ecoscore.data.model.remote.VehicleEcoScoreResponseModel
import com.talvario.drivewell.features.ecoscore.data.utils.EcoScoreUtils
import com.talvario.drivewell.features.ecoscore.domain.GetUserDrivingScoreUseCase
import com.talvario.drivewell.features.ecoscore.domain.GetVehicleEcoScoreUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class EcoScoreViewModel(
    private val getVehicleEcoScoreUseCase: GetVehicleEcoScoreUseCase,
    private val getUserDrivingScoreUseCase: GetUserDrivingScoreUseCase,
) : ViewModel() {

    /**
     * Set while a vehicle eco-score request is in flight so repeated getEcoScore calls do not
     * launch parallel collections; it is cleared on each emission.
     */
    private var hasGetEcoScoreStarted: Boolean = false
    private val _vehicleEcoScore = MutableStateFlow<EcoScoreDisplayModel?>(null)
    /**
     * Holds only a model built from a real response; the empty fallback is never stored here, so a
     * later call after a fallback fetches again.
     */
    private var ecoScoreDisplayModel: EcoScoreDisplayModel? = null

    private fun getEcoScoreDisplayModel(
        response: FuelVehicleEcoScoreModel,
        context: Context
    ): EcoScoreDisplayModel {
        // Precondition: callers must pass a non-null inner model; getEcoScore's fallback supplies
        // an empty one for this reason.
        val vehicleEcoScoreResponseModel = response.vehicleEcoScoreResponseModel!!
        val scoreDate = getMonthName(vehicleEcoScoreResponseModel.scoreDate)
        val fuelConsumedUnit =
            EcoScoreUtils.getEcoScoreConfig(context).fuelSummary?.unitInfo?.fuelConsumedUnit

        // Null city or highway distances count as 0.0, so a response with neither yields a total
        // distance of zero.
        val cityFuelKms =
            vehicleEcoScoreResponseModel.cityFuelDistanceKm?.plus(0.0) ?: 0.0
        val highwayFuelKms =
            vehicleEcoScoreResponseModel.highwayFuelDistanceKm?.plus(0.0) ?: 0.0
        val totalDistance = cityFuelKms.plus(highwayFuelKms)
        val fuelConsumed = vehicleEcoScoreResponseModel.fuelConsumed
        // A value is computed only with a non-zero distance and positive fuel. For the gallon unit
        // it goes through convertLitreToMiles. Otherwise it is fuel per 100 km: 6 litres over 120
        // km gives 6 / 120 * 100 = 5.0.
        val milesPerGallon =
            if (totalDistance != 0.0 && fuelConsumed != null && fuelConsumed > 0.0) {
                if (fuelConsumedUnit.equals("gal", ignoreCase = true)) {
                    EcoScoreUtils.convertLitreToMiles(
                        totalDistance,
                        fuelConsumed
                    )
                } else {
                    EcoScoreUtils.getFormattedTwoDigitDecimalNumber(
                        fuelConsumed.div(totalDistance)
                            .times(100)
                    )
                }
            } else {
                0.0
            }

        // Fuel is rounded before any unit conversion, and a rounded value of 0.0 skips conversion
        // entirely.
        val fuelConsumedRounded =
            fuelConsumed?.let { EcoScoreUtils.getFormattedTwoDigitDecimalNumber(it) }
                ?: 0.0
        val fuelConsumedValue = if (fuelConsumedRounded != 0.0) {
            if (fuelConsumedUnit.equals("gal", ignoreCase = true)) {
                EcoScoreUtils.convertFuelConsumedToGallons(fuelConsumedRounded)
            } else {
                EcoScoreUtils.getFormattedTwoDigitDecimalNumber(fuelConsumedRounded)
            }
        } else {
            fuelConsumedRounded
        }

        val fuelPriceValue =
            vehicleEcoScoreResponseModel.fuelPricingInfo?.averageFuelPrice ?: 0.0
        // The price is converted per gallon only when the unit is "gal" and the price is non-zero;
        // otherwise it is only rounded or left at 0.0.
        val fuelPriceForUnit = if (fuelPriceValue != 0.0) {
            if (fuelConsumedUnit.equals("gal", ignoreCase = true)) {
                EcoScoreUtils.convertFuelPriceToGallons(fuelPriceValue)
            } else {
                EcoScoreUtils.getFormattedTwoDigitDecimalNumber(fuelPriceValue)
            }
        } else {
            fuelPriceValue
        }

        // Savings are priced with the unconverted average fuel price
        val fuelSavings = vehicleEcoScoreResponseModel.fuelSavings
        val totalFuelSaved = fuelSavings?.times(fuelPriceValue) ?: 0.0
        // Savings are money (savings times price), so no fuel unit converts them; null savings
        // come out as 0.0.
        val fuelSavingsValue = EcoScoreUtils.getFormattedTwoDigitDecimalNumber(totalFuelSaved)

        // Missing emissions and ntile default to 0.0 and 0; currency stays null when no pricing
        // info is present.
        return EcoScoreDisplayModel(
            carbonEmission = vehicleEcoScoreResponseModel.co2Emissions?.toDouble() ?: 0.0,
            overallNtile = vehicleEcoScoreResponseModel.overallNtile ?: 0,
            fuelSavings = fuelSavingsValue,
            fuelConsumedValue = fuelConsumedValue,
            milesPerGallon = milesPerGallon,
            fuelPriceValue = fuelPriceForUnit,
            currency = vehicleEcoScoreResponseModel.fuelPricingInfo?.averageFuelCurrency,
            scoreDate = scoreDate,
            vehicleType = response.vehicleType,
            fuelType = response.fuelType
        )
    }

    fun getEcoScore(isTagUser: Boolean, shortUserId: Long, context: Context) {
        // The flag is checked and set before the cache check, so that early return must clear it
        // again or no later call could start.
        if (!hasGetEcoScoreStarted) {
            hasGetEcoScoreStarted = true
        } else {
            return
        }
        if (ecoScoreDisplayModel != null) {
            hasGetEcoScoreStarted = false
            return
        }
        viewModelScope.launch {
            getVehicleEcoScoreUseCase.invoke(
                isTagUser, shortUserId
            ).collect { response ->
                hasGetEcoScoreStarted = false
                // A null response or missing inner model still publishes a zero-filled display
                // model with empty vehicle and fuel types, but it is not cached.
                if (response?.vehicleEcoScoreResponseModel == null) {
                    _vehicleEcoScore.value =
                        getEcoScoreDisplayModel(
                            FuelVehicleEcoScoreModel(
                                vehicleType = "",
                                fuelType = "",
                                VehicleEcoScoreResponseModel()
                            ), context
                        )
                } else {
                    ecoScoreDisplayModel = getEcoScoreDisplayModel(response, context)
                    _vehicleEcoScore.value = ecoScoreDisplayModel
                }
            }
        }
    }

    /**
     * Expects a dash-separated date whose second part is the numeric month, such as
     * year-month-day; with no date it uses the current month.
     */
    private fun getMonthName(initialDate: String? = null): String {
        val formatter = SimpleDateFormat("MMMM", Locale.getDefault())
        return if (initialDate.isNullOrEmpty()) {
            // No initial date provided, return current month name
            formatter.format(Date()).toString()
        } else {
            val dateParts = initialDate.split("-")
            val calendar = Calendar.getInstance()
            // Calendar months are zero-based, so month 3 becomes index 2, formatted as March in
            // the default locale.
            val month = dateParts[1].toInt() - 1  // Extract the month
            // Set the calendar to that month
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            // The day is set to 1 before the month so a current day like 31 cannot roll a shorter
            // month over into the next one.
            calendar.set(Calendar.MONTH, month)
            // Format and return the month name
            formatter.format(calendar.time).toString()
        }
    }

    /**
     * Starts as null and receives either a real or a zero-filled display model from getEcoScore.
     */
    val vehicleEcoScore: StateFlow<EcoScoreDisplayModel?>
        get() = _vehicleEcoScore

    private val _userBehaviourScore = MutableStateFlow<ScoreObject?>(null)
    fun getUserDrivingScore(shortUserId: Long) {

        // Once any non-null score has been emitted, later calls are no-ops; a null emission leaves
        // the value null, so the next call fetches again.
        if (userBehaviourScore.value != null) return
        viewModelScope.launch {
            getUserDrivingScoreUseCase.invoke(
                shortUserId
            ).collect { response ->
                _userBehaviourScore.value = response
            }
        }
    }

    /**
     * A read-only view of the latest score emitted by getUserDrivingScore, or null before any
     * arrives.
     */
    val userBehaviourScore: StateFlow<ScoreObject?>
        get() = _userBehaviourScore
}
