/*
 * Shows one month's eco-score details in one of two views, carbon emissions or fuel summary, above
 * three read-only seekbars for the acceleration, speeding and braking scores. onViewCreated fills
 * the labels, sets the seekbar ranges from EcoScoreConfig, asks the activity-scoped
 * EcoScoreViewModel for data and then starts observeDataChange. That method collects two flows
 * while the view is at least STARTED, and it draws each EcoScoreDisplayModel with
 * displayFuelSummary or displayCarbonEmission according to isFuelSummary. Both display methods set
 * that flag first, so after each render it matches the view on screen; onClick, onResume and
 * onPause all read it. The model is saved to and restored from the instance state.
 */
package com.talvario.drivewell.features.ecoscore.ui.presentation

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.talvario.drivewell.R
import com.talvario.drivewell.app.DwFragment
import com.talvario.drivewell.app.MarketingMaterialsManager
import com.talvario.drivewell.common.util.VersionUtils
import com.talvario.drivewell.databinding.FragmentEcoScoreDetailsBinding
import com.talvario.drivewell.features.discount.data.model.ScoreObject
import com.talvario.drivewell.features.ecoscore.data.model.local.EcoScoreConfig
import com.talvario.drivewell.features.ecoscore.data.model.local.EcoScoreDisplayModel
import com.talvario.drivewell.features.ecoscore.data.utils.EcoScoreUtils
import com.talvario.drivewell.features.ecoscore.ui.viewmodel.EcoScoreViewModel
import com.talvario.drivewell.types.AppAnalyticsScreenDw
import com.talvario.drivewell.util.fromHtmlModeCompact
import com.talvario.drivewell.util.getMarketingMaterialString
import com.talvario.sdk.UserManager
import com.talvario.sdk.types.AppAnalyticsScreen
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale
import kotlin.math.abs
import kotlin.math.roundToInt

class EcoScoreDetailsFragment : DwFragment(), View.OnClickListener {
    /**
     * Backing field for binding; it is null before onCreateView and is cleared again in
     * onDestroyView.
     */
    private var _mBinding: FragmentEcoScoreDetailsBinding? = null
    /**
     * This getter is valid only between onCreateView and onDestroyView; outside that window the !!
     * throws.
     */
    private val binding: FragmentEcoScoreDetailsBinding get() = _mBinding!!
    /**
     * Filled either from the restored bundle in onCreate or from each non-null vehicleEcoScore
     * emission; the switch listener checks isInitialized before using it, because data may not
     * have arrived yet.
     */
    lateinit var ecoScoreDisplayModel: EcoScoreDisplayModel
    /**
     * Scoped to the activity, so the same EcoScoreViewModel instance and its flow values are
     * shared with other fragments of that activity and outlive this fragment's view.
     */
    private val ecoScoreCardViewModel: EcoScoreViewModel by activityViewModels()
    /**
     * Assigned in onViewCreated; both display methods read their units from it, so neither may run
     * before onViewCreated.
     */
    private lateinit var ecoScoreConfig: EcoScoreConfig
    /**
     * Analytics screens are logged in pairs, true when a view becomes visible and false when it
     * stops being visible.
     */
    private val vehicleEmissionSummary: AppAnalyticsScreen = AppAnalyticsScreenDw.VEHICLE_EMISSION_SUMMARY

    private val vehicleFuelSummary: AppAnalyticsScreen = AppAnalyticsScreenDw.VEHICLE_FUEL_SUMMARY

    /**
     * Chooses the view: it comes from the HAS_TO_SHOW_FUEL_SUMMARY argument, the switch and each
     * display method, and it also picks the tutorial keys and the analytics screen.
     */
    var isFuelSummary = false

    /**
     * Sets the base class's layout and title ids, then tries to restore the model that was saved
     * by onSaveInstanceState.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mLayoutResId = R.layout.fragment_eco_score_details
        mTitleResId = R.string.fuel_details_title

        // savedInstanceState is null on first creation, so in that case nothing is restored and
        // ecoScoreDisplayModel stays uninitialized until the flow emits.
        savedInstanceState?.let { bundle ->
            val displayModel = if (VersionUtils.isAtLeastTiramisu()) {
                bundle.getParcelable(ECO_SCORE_DISPLAY_MODEL_BUNDLE_KEY, EcoScoreDisplayModel::class.java)
            } else {
                bundle.getParcelable<Parcelable>(ECO_SCORE_DISPLAY_MODEL_BUNDLE_KEY) as? EcoScoreDisplayModel
            }
            // When the saved value was null, the lateinit field is left uninitialized rather than
            // set.
            if (displayModel != null) ecoScoreDisplayModel = displayModel
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated without attaching it to the container; the fragment manager
        // attaches the returned root.
        _mBinding = FragmentEcoScoreDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Inherited fields are set here, before any code below reads the model or marketing
        // strings.
        mModel = mActivity.getModel()
        mMarketing = MarketingMaterialsManager.get(mActivity)
        ecoScoreConfig = EcoScoreUtils.getEcoScoreConfig(mActivity)

        // newInstance sets no arguments, so for such instances arguments is null and isFuelSummary
        // keeps its current value.
        arguments?.let {
            isFuelSummary = it.getBoolean(HAS_TO_SHOW_FUEL_SUMMARY, false)
        }

        val isEmissionFeatureOn = mActivity.getDwApplication().isEcoScoreEmissionSummaryEnabled()
        val isFuelSummaryFeatureOn = mActivity.getDwApplication().isEcoScoreFuelSummaryEnabled()
        // The switch is shown only when both features are enabled; otherwise it is hidden and the
        // view stays fixed to whatever isFuelSummary holds.
        if (isEmissionFeatureOn && isFuelSummaryFeatureOn) {
            binding.fragmentEcoScoreSwitch.apply {
                setTextLeft(getMarketingString("ECOSCORE_EMISSIONS_SEGMENT_TITLE", 0).fromHtmlModeCompact())
                setTextRight(getMarketingString("ECOSCORE_FUEL_SEGMENT_TITLE", 0))
                // The listener is registered only after this line, so this initial check cannot
                // reach it and causes no render or analytics.
                if (isFuelSummary) {
                    isChecked = true
                }
                // With data loaded, a toggle redraws at once; without data it only records the
                // choice, and the first vehicleEcoScore emission then draws that view. Each toggle
                // logs the old screen as hidden and the new one as shown.
                setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        if (::ecoScoreDisplayModel.isInitialized) displayFuelSummary(ecoScoreDisplayModel) else isFuelSummary = true
                        analyticsLogger.logAnalytics(vehicleEmissionSummary, false)
                        analyticsLogger.logAnalytics(vehicleFuelSummary, true)
                    } else {
                        if (::ecoScoreDisplayModel.isInitialized) displayCarbonEmission(ecoScoreDisplayModel) else isFuelSummary = false
                        analyticsLogger.logAnalytics(vehicleFuelSummary, false)
                        analyticsLogger.logAnalytics(vehicleEmissionSummary, true)
                    }
                }
            }
        } else {
            // Both the top area and the switch are hidden when either feature flag is off.
            binding.ecoScoreDetailsTopView.visibility = View.GONE
            binding.fragmentEcoScoreSwitch.visibility = View.GONE
        }

        // set the scale for the score
        ecoScoreConfig.riskCategories!!.let { categoryList ->
            categoryList.forEach { category ->
                when (category.name) {
                    "braking" -> {
                        // setting the Hard brake scale for the seekbar
                        getScaleArray(category.riskScale.label).apply {
                            // getScaleArray returns the "labels" array; index 0 goes to the poor
                            // label and index 1 to the good label, and get throws JSONException if
                            // the array has fewer than two entries.
                            binding.detailsHardBrakeScalePoorTv.text = get(0).toString()
                            binding.detailsHardBrakeScaleGoodTv.text = get(1).toString()
                        }
                        binding.detailsHardBrakeSeekbar.apply {
                            // Range entries are untyped JSON values, cast to Number and truncated,
                            // so [0, 100.7] gives min 0 and max 100; a non-numeric entry throws
                            // ClassCastException. Categories with other names are skipped, and
                            // their seekbars keep the layout's range.
                            min = (category.riskScale.range[0] as Number).toInt()
                            max = (category.riskScale.range[1] as Number).toInt()
                        }
                    }

                    "acceleration" -> {
                        // setting the Harsh acceleration scale for the seekbar
                        getScaleArray(category.riskScale.label).apply {
                            // Same label and range setup as braking, applied to the acceleration
                            // row.
                            binding.detailsHarshAccelScalePoorTv.text = get(0).toString()
                            binding.detailsHarshAccelScaleGoodTv.text = get(1).toString()
                        }
                        binding.detailsHarshAccelSeekbar.apply {
                            min = (category.riskScale.range[0] as Number).toInt()
                            max = (category.riskScale.range[1] as Number).toInt()
                        }
                    }

                    "speeding" -> {
                        // setting the Speeding scale for the seekbar
                        getScaleArray(category.riskScale.label).apply {
                            // Same label and range setup as braking, applied to the speeding row.
                            binding.detailsSpeedingScalePoorTv.text = get(0).toString()
                            binding.detailsSpeedingScaleGoodTv.text = get(1).toString()
                        }
                        binding.detailsSpeedingSeekbar.apply {
                            min = (category.riskScale.range[0] as Number).toInt()
                            max = (category.riskScale.range[1] as Number).toInt()
                        }
                    }
                }
            }
        }

        //set bottom part of screen
        binding.apply {
            // Row titles do not depend on the selected view, so they are set once here and not in
            // the display methods.
            detailsHarshAccelTitle.text = getMarketingString("ECOSCORE_RISK_ACCELERATION", 0)
            detailsSpeedingTitle.text = getMarketingString("ECOSCORE_RISK_SPEEDING", 0)
            detailsHardBrakeTitle.text = getMarketingString("ECOSCORE_RISK_BRAKING", 0)


            // Fuel card labels are set even in the emission view; displayCarbonEmission only hides
            // the card.
            fragmentEcoScoreSummaryFuelPriceTitle.text =
                getMarketingString("Ecoscore.FuelSummary.fuelPrice", 0)
            fragmentEcoScoreSummaryFuelUsedTitle.text =
                getMarketingString("Ecoscore.FuelSummary.fuelUsed", 0)
            fragmentEcoScoreSummaryVehicleEfficiencyTitle.text =
                getMarketingString("Ecoscore.FuelSummary.vehicleEfficiency", 0)
            fragmentEcoScoreSummaryYourEfficiencyTitle.text =
                getMarketingString("Ecoscore.FuelSummary.yourEfficiency", 0)
            fuelSummaryDisclaimerTv.text = getMarketingString("Ecoscore.FuelSummary.infoText", 0)
            fragmentEcoScoreSummaryVehicleEfficiencyDesc.text =
                getMarketingString("Ecoscore.FuelSummary.vehicleEfficiencyText", 0)
            fragmentEcoScoreSummaryVehicleEfficiencyDesc.text =
                getMarketingString("Ecoscore.FuelSummary.vehicleEfficiencyText", 0)

            // Cell keys are numbered htm 3, him 1 and wim 2, the same numbering onClick uses for
            // the tutorial title and description.
            fragmentEcoScoreDetailsTutorialHtmTv.text =
                getMarketingString("ECOSCORE_TUTORIAL_CELL_TITLE_3", 0)
            fragmentEcoScoreDetailsTutorialHimTv.text =
                getMarketingString("ECOSCORE_TUTORIAL_CELL_TITLE_1", 0)
            fragmentEcoScoreDetailsTutorialWimTv.text =
                getMarketingString("ECOSCORE_TUTORIAL_CELL_TITLE_2", 0)

            // Both the text and the icon of each tutorial cell route to onClick, which matches
            // them by view id.
            binding.fragmentEcoScoreDetailsTutorialHimTv.setOnClickListener(this@EcoScoreDetailsFragment)
            binding.fragmentEcoScoreDetailsTutorialHimIv.setOnClickListener(this@EcoScoreDetailsFragment)
            binding.fragmentEcoScoreDetailsTutorialWimTv.setOnClickListener(this@EcoScoreDetailsFragment)
            binding.fragmentEcoScoreDetailsTutorialWimIv.setOnClickListener(this@EcoScoreDetailsFragment)
            binding.fragmentEcoScoreDetailsTutorialHtmTv.setOnClickListener(this@EcoScoreDetailsFragment)
            binding.fragmentEcoScoreDetailsTutorialHtmIv.setOnClickListener(this@EcoScoreDetailsFragment)

        }

        //disable seekbar
        binding.detailsHarshAccelSeekbar.isEnabled = false
        // None of the three seekbars can be moved by the user; their progress is set only by
        // updateUserDrivingScore.
        binding.detailsSpeedingSeekbar.isEnabled = false
        binding.detailsHardBrakeSeekbar.isEnabled = false

        /// call to get data
        val userId = UserManager.get(requireContext()).userID
        // Requests are fired on each onViewCreated; results come back through the vehicleEcoScore
        // and userBehaviourScore flows, not as return values.
        val isTagUser = mModel.accountManager.isTagUser
        ecoScoreCardViewModel.getEcoScore(isTagUser, userId, mActivity)
        ecoScoreCardViewModel.getUserDrivingScore(
            UserManager.get(
                requireContext()
            ).userID
        )
        // Collection starts after the requests are sent; values are read only through the flows
        // collected in observeDataChange.
        observeDataChange()
    }

    /**
     * Runs in the view lifecycle scope, so collection stops when the view is destroyed;
     * repeatOnLifecycle cancels below STARTED and re-collects on each return. Each flow gets its
     * own launch, because a collect call suspends and would otherwise keep the second flow from
     * being collected.
     */
    private fun observeDataChange() {
        // Observe changes in the view model flows and update UI accordingly
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    ecoScoreCardViewModel.userBehaviourScore.collect { score ->
                        updateUserDrivingScore(score)
                    }
                }
                launch {
                    ecoScoreCardViewModel.vehicleEcoScore.collect { currentData ->
                        currentData?.let {
                            ecoScoreDisplayModel = it
                            if (isFuelSummary) {
                                displayFuelSummary(ecoScoreDisplayModel)
                            } else {
                                displayCarbonEmission(ecoScoreDisplayModel)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A null score or a null field gives 0; toInt truncates, so 72.9 becomes 72, and the seekbar
     * clamps the value to the min and max set in onViewCreated.
     */
    fun updateUserDrivingScore(score: ScoreObject?) {
        binding.detailsHarshAccelSeekbar.progress = score?.accel?.toInt() ?: 0
        binding.detailsSpeedingSeekbar.progress = score?.speeding?.toInt() ?: 0
        binding.detailsHardBrakeSeekbar.progress = score?.brake?.toInt() ?: 0
    }

    /**
     * Parses the marketing string stored under labelName as a JSON object and returns its "labels"
     * array; invalid JSON or a missing key throws JSONException.
     */
    private fun getScaleArray(labelName: String): JSONArray {
        return JSONObject(getMarketingString(labelName, 0)).getJSONArray("labels")
    }

    /**
     * Each of the three cells opens the tutorial with the same number, and isFuelSummary at click
     * time chooses the fuel or the emissions keys.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.fragment_eco_score_details_tutorial_him_tv, R.id.fragment_eco_score_details_tutorial_him_iv -> {
                if (isFuelSummary) {
                    displayTutorialFragment(
                        "ECOSCORE_FUELSUMMARY_TUTORIAL_TITLE_1",
                        "ECOSCORE_FUELSUMMARY_TUTORIAL_DESC_1",
                        "ECOSCORE_TUTORIAL_FUEL_MEASURE_ICON"
                    )
                } else {
                    displayTutorialFragment(
                        "ECOSCORE_EMISSIONS_TUTORIAL_TITLE_1",
                        "ECOSCORE_EMISSIONS_TUTORIAL_DESC_1",
                        "ECOSCORE_TUTORIAL_EMISSION_MEASURE_ICON"
                    )
                }
            }

            R.id.fragment_eco_score_details_tutorial_wim_tv, R.id.fragment_eco_score_details_tutorial_wim_iv -> {
                if (isFuelSummary) {
                    displayTutorialFragment(
                        "ECOSCORE_FUELSUMMARY_TUTORIAL_TITLE_2",
                        "ECOSCORE_FUELSUMMARY_TUTORIAL_DESC_2",
                        "ECOSCORE_TUTORIAL_FUEL_MATTER_ICON"
                    )
                } else {
                    displayTutorialFragment(
                        "ECOSCORE_EMISSIONS_TUTORIAL_TITLE_2",
                        "ECOSCORE_EMISSIONS_TUTORIAL_DESC_2",
                        "ECOSCORE_TUTORIAL_EMISSION_MATTER_ICON"
                    )
                }
            }

            R.id.fragment_eco_score_details_tutorial_htm_tv, R.id.fragment_eco_score_details_tutorial_htm_iv -> {
                if (isFuelSummary) {
                    displayTutorialFragment(
                        "ECOSCORE_FUELSUMMARY_TUTORIAL_TITLE_3",
                        "ECOSCORE_FUELSUMMARY_TUTORIAL_DESC_3",
                        "ECOSCORE_TUTORIAL_FUEL_IMPROVE_ICON"
                    )
                } else {
                    displayTutorialFragment(
                        "ECOSCORE_EMISSIONS_TUTORIAL_TITLE_3",
                        "ECOSCORE_EMISSIONS_TUTORIAL_DESC_3",
                        "ECOSCORE_TUTORIAL_EMISSION_IMPROVE_ICON"
                    )
                }
            }
        }
    }

    /*
    Shows the carbon emission summary for the month
    */
    fun displayCarbonEmission(displayModel: EcoScoreDisplayModel) {
        // Set first, so clicks and pause analytics after this render use the emissions variant.
        isFuelSummary = false
        // set top part of screen
        val emissionsUnit = ecoScoreConfig.emissionsSummary?.unitInfo?.emissionsUnit ?: "Kg"
        // Locale.ENGLISH keeps the number format the same on every device locale; the unit falls
        // back to "Kg" when the config has none. The appended subscript markup is turned into
        // styled text by fromHtmlModeCompact below.
        val formattedString = mActivity.getString(R.string.emission_value_co2).format(
            Locale.ENGLISH,
            displayModel.carbonEmission,
            emissionsUnit
        ) + "<sub><small>2</small></sub>"
        // The marketing template receives the model's month name through String.format.
        val monthDescriptionFormattedString =
            getMarketingString("Ecoscore.EmissionSummary.descriptionText.android", 0)
                .format(displayModel.monthName)

        binding.apply {
            // The color is reset here because displayFuelSummary may have set the negative-savings
            // color.
            fragmentEcoScoreDetailsValueTv.setTextColor(
                ContextCompat.getColor(mActivity, R.color.eco_score_color)
            )

            fragmentEcoScoreDetailsValueTv.text = formattedString.fromHtmlModeCompact()
            fragmentEcoScoreDetailsMonthTv.text = monthDescriptionFormattedString
            // Hides the fuel card that displayFuelSummary makes visible.
            fragmentEcoScoreFuelSummaryCard.visibility = View.GONE

            //set bottom part of screen
            detailsHarshAccelImpact.text =
                getMarketingString("ECOSCORE_RISK_HIGHIMPACT_EMISSION", 0).fromHtmlModeCompact()
            // Acceleration and speeding show the high-impact text and braking shows the low-impact
            // text.
            detailsSpeedingImpact.text =
                getMarketingString("ECOSCORE_RISK_HIGHIMPACT_EMISSION", 0).fromHtmlModeCompact()
            detailsHardBrakeImpact.text =
                getMarketingString("ECOSCORE_RISK_LOWIMPACT_EMISSION", 0).fromHtmlModeCompact()

            //factor info
            binding.fragmentEcoScoreFactorsTitle.text =
                getMarketingString("ECOSCORE_FACTORINFO_EMISSION", 0).fromHtmlModeCompact()

        }
    }

    /*fuel summary card details
    month with main fuel savings value
    */
    fun displayFuelSummary(ecoScoreDisplayModel: EcoScoreDisplayModel) {
        // Set first, so clicks and pause analytics after this render use the fuel variant.
        isFuelSummary = true

        // Both units fall back to string resources when the config has no fuelSummary or unitInfo.
        val currencyCode = ecoScoreConfig.fuelSummary?.unitInfo?.fuelSavingsUnit
            ?: resources.getString(R.string.default_currency_code)

        val consumptionUnit = ecoScoreConfig.fuelSummary?.unitInfo?.fuelConsumedUnit
            ?: resources.getString(R.string.default_fuel_summary_consumption_unit)
        // The minus sign and negative color apply only when fuelSavings is negative and its
        // formatted absolute value is not 0.0, so a tiny negative amount that formats to zero is
        // shown without a sign in the default color.
        val formattedAmountForCheckingZero =
            EcoScoreUtils.getFormattedTwoDigitDecimalNumber(abs(ecoScoreDisplayModel.fuelSavings))
        var savingsString =
            currencyCode + EcoScoreUtils.getFormattedTwoDigitDecimalNumberAsString(abs(ecoScoreDisplayModel.fuelSavings))

        var isFuelSavingsInDefaultColor = true
        if (formattedAmountForCheckingZero != 0.0 && ecoScoreDisplayModel.fuelSavings < 0) {
            isFuelSavingsInDefaultColor = false
            savingsString =
                "-" + currencyCode + EcoScoreUtils.getFormattedTwoDigitDecimalNumberAsString(abs(ecoScoreDisplayModel.fuelSavings))
        }
        val monthSavingsHeaderFormattedString =
            getMarketingString("Ecoscore.FuelSummaryCard.savingsText.android", 0)
                .format(ecoScoreDisplayModel.monthName)

        // The price is prefixed with fuelPriceUnit when that is non-null and non-empty, and with
        // the currency code otherwise; for example, a null unit and a price of 1.5 give the
        // currency code, a space and 1.5.
        val fuelPriceString =
            ecoScoreDisplayModel.fuelPriceUnit?.let { fuelPriceUnitString ->
                if (fuelPriceUnitString.isNotEmpty()) {
                    "${ecoScoreDisplayModel.fuelPriceUnit}" + " ${ecoScoreDisplayModel.fuelPrice}"
                } else {
                    "$currencyCode" + " ${ecoScoreDisplayModel.fuelPrice}"
                }
            } ?: run {
                "$currencyCode" + " ${ecoScoreDisplayModel.fuelPrice}"
            }
        val fuelPriceDescriptionFormattedString =
            getMarketingString("Ecoscore.FuelSummary.averageCostText.android", 0)
                .format(ecoScoreDisplayModel.monthName)

        // Formatted consumption, a space, then the consumption unit.
        val fuelUsedString =
            EcoScoreUtils.getFormattedTwoDigitDecimalNumberAsString(ecoScoreDisplayModel.fuelConsumed) + " " +
                    consumptionUnit
        val fuelUsedDescriptionFormattedString =
            getMarketingString("Ecoscore.FuelSummary.estimatedCostText.android", 0)
                .format(ecoScoreDisplayModel.monthName)

        // The user's own efficiency is shown unrounded; the vehicle reference below is rounded.
        val formattedEfficiency = getEfficiencyFormatted(
            consumptionUnit,
            ecoScoreDisplayModel.fuelEfficiency
        )
        val efficiencyDescriptionFormattedString =
            getMarketingString("Ecoscore.FuelSummary.averageEfficiencyText.android", 0)
                .format(ecoScoreDisplayModel.monthName)

        // Expects a JSON object with a "vehicles" array; the first entry whose "id" equals
        // vehicleType gives a string from its "efficiency" object, keyed by fuelType. With no
        // match the string stays empty, and a matched entry that lacks either key throws
        // JSONException.
        val vehicleEfficiencyJsonString = getMarketingMaterialString(mActivity, "VEHICLE_CLASS_JSON_STRING")

        val jsonObject =
            JSONObject(vehicleEfficiencyJsonString)
        val vehiclesArray = jsonObject.getJSONArray("vehicles")
        var vehicleFuelEfficiency = ""
        for (i in 0 until vehiclesArray.length()) {
            val vehicle = vehiclesArray.getJSONObject(i)
            val id = vehicle.getString("id")
            if (id == ecoScoreDisplayModel.vehicleType) {
                val efficiencyObject = vehicle.getJSONObject("efficiency")
                vehicleFuelEfficiency = efficiencyObject.getString(ecoScoreDisplayModel.fuelType)
                break
            }
        }
        // Used only as a numerator for units other than "L".
        val updatedVehicleFuelEfficiencyConstant = 235.214

        // The unit test is an exact, case-sensitive match on "L". A string that is empty or not a
        // number becomes NaN. For example, with unit "gal" and "10", the value is 235.214 / 10 =
        // 23.5214.
        val updatedVehicleFuelEfficiency =
            if (consumptionUnit != "L") {
                updatedVehicleFuelEfficiencyConstant / (vehicleFuelEfficiency.toDoubleOrNull() ?: Double.NaN)
            } else {
                vehicleFuelEfficiency.toDoubleOrNull() ?: Double.NaN
            }

        // NaN gives blank text, which also keeps roundToInt from receiving NaN, since it throws on
        // NaN.
        val vehicleFuelEfficiencyFormatted = if (updatedVehicleFuelEfficiency.isNaN()) "" else getEfficiencyFormatted(
            consumptionUnit,
            updatedVehicleFuelEfficiency,
            isRound = true
        )

        binding.apply {
            fragmentEcoScoreFuelSummaryCard.visibility = View.VISIBLE
            // The negative color is used only when the savings branch above added a minus sign.
            if (isFuelSavingsInDefaultColor) {
                fragmentEcoScoreDetailsValueTv.setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.eco_score_color)
                )
            } else {
                fragmentEcoScoreDetailsValueTv.setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.fuel_savings_negative_color)
                )
            }
            fragmentEcoScoreDetailsValueTv.text = savingsString
            fragmentEcoScoreDetailsMonthTv.text = monthSavingsHeaderFormattedString

            //set bottom part of screen for Fuel
            val medFuelImpact =
                if (consumptionUnit == "gal") "ECOSCORE_RISK_HIGHIMPACT_FUEL_MPG" else "ECOSCORE_RISK_HIGHIMPACT_FUEL"
            // All three rows show the same text; the MPG variant key is chosen only when the unit
            // is exactly "gal".
            detailsHarshAccelImpact.text = getMarketingString(medFuelImpact, 0)
            detailsSpeedingImpact.text = getMarketingString(medFuelImpact, 0)
            detailsHardBrakeImpact.text = getMarketingString(medFuelImpact, 0)

            //factor info
            binding.fragmentEcoScoreFactorsTitle.text =
                getMarketingString("ECOSCORE_FACTORINFO_FUEL", 0)
            //fuel details values
            binding.apply {
                // Values are only written into the fuel card, which was made visible above.
                fragmentEcoScoreSummaryFuelValue.text = fuelPriceString
                fragmentEcoScoreSummaryFuelDesc.text = fuelPriceDescriptionFormattedString
                fragmentEcoScoreSummaryFuelUsedValue.text = fuelUsedString
                fragmentEcoScoreSummaryFuelUsedDesc.text = fuelUsedDescriptionFormattedString
                fragmentEcoScoreSummaryYourEfficiencyValue.text = formattedEfficiency
                fragmentEcoScoreSummaryYourEfficiencyDesc.text = efficiencyDescriptionFormattedString
                fragmentEcoScoreSummaryVehicleEfficiencyValue.text = vehicleFuelEfficiencyFormatted
            }
        }
    }

    /**
     * Units matching "gal" in any case get the MPG label, and all others get the LKM label. With
     * isRound the value goes through roundToInt, so 23.5214 becomes "24"; without it the plain
     * Double text is used, for example "7.25".
     */
    private fun getEfficiencyFormatted(
        consumptionUnit: String,
        efficiency: Double,
        isRound: Boolean = false
    ): String {
        return if (consumptionUnit.equals("gal", ignoreCase = true)) {
            if (isRound) {
                "${efficiency.roundToInt()} ${
                    getMarketingMaterialString(
                        mActivity,
                        "ECOSCORE_UNIT_MPG"
                    )
                }"
            } else {
                "$efficiency ${
                    getMarketingMaterialString(
                        mActivity,
                        "ECOSCORE_UNIT_MPG"
                    )
                }"
            }
        } else {
            if (isRound) {
                "${efficiency.roundToInt()} ${
                    getMarketingMaterialString(
                        mActivity,
                        "ECOSCORE_UNIT_LKM"
                    )
                }"
            } else {
                "$efficiency ${
                    getMarketingMaterialString(
                        mActivity,
                        "ECOSCORE_UNIT_LKM"
                    )
                }"
            }
        }
    }

    /**
     * After this the binding getter throws, so no code may touch views once the view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _mBinding = null
    }

    /**
     * This callback from the base class clears the binding too.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        _mBinding = null
    }

    /**
     * Ends the current screen's analytics when paused; onResume starts it again, and the switch
     * listener logs changes between the two.
     */
    override fun onPause() {
        super.onPause()
        if (isFuelSummary) {
            analyticsLogger.logAnalytics(vehicleFuelSummary, false)
        } else {
            analyticsLogger.logAnalytics(vehicleEmissionSummary, false)
        }
    }

    /**
     * Logs whichever view isFuelSummary selects as shown on each resume.
     */
    override fun onResume() {
        super.onResume()

        if (isFuelSummary) {
            analyticsLogger.logAnalytics(vehicleFuelSummary, true)
        } else {
            analyticsLogger.logAnalytics(vehicleEmissionSummary, true)
        }
    }

    /**
     * Saves the view model's current value, not the local field; when that value is null, onCreate
     * restores nothing.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(
            ECO_SCORE_DISPLAY_MODEL_BUNDLE_KEY,
            ecoScoreCardViewModel.vehicleEcoScore.value
        )
    }

    /**
     * The analytics label is the tutorial category plus the header's last character, so a key
     * ending in "_2" adds "2"; headers containing FUELSUMMARY_TUTORIAL are logged under the fuel
     * screen. The dialog is shown through the activity's fragment manager with a fixed tag.
     */
    private fun displayTutorialFragment(header: String, desc: String, image: String) {
        if (header.contains("FUELSUMMARY_TUTORIAL")) {
            analyticsLogger.logCustomEvent(
                vehicleFuelSummary,
                "popup_appear",
                "${AppAnalyticsScreenDw.FUEL_SUMMARY_TUTORIAL.category}${header[header.length - 1]}",
                null
            )
        } else {
            analyticsLogger.logCustomEvent(
                vehicleEmissionSummary,
                "popup_appear",
                "${AppAnalyticsScreenDw.EMISSION_SUMMARY_TUTORIAL.category}${header[header.length - 1]}",
                null
            )
        }

        val fragment = EcoScoreTutorialFragment.newInstance(header, desc, image)
        fragment.show(requireActivity().supportFragmentManager, "EcoScoreTutorialFragment")
    }

    companion object {
        /**
         * Key shared by onSaveInstanceState and the restore in onCreate.
         */
        const val ECO_SCORE_DISPLAY_MODEL_BUNDLE_KEY = "ECO_SCORE_DISPLAY_MODEL_BUNDLE_KEY"
        /**
         * Argument key read in onViewCreated to open in the fuel view.
         */
        const val HAS_TO_SHOW_FUEL_SUMMARY = "hasToShowFuelSummary"
        const val TAG = "EcoScoreDetailsFragment"

        /**
         * Returns an instance with no arguments, so it opens in the emissions view unless the
         * switch or a render changes isFuelSummary.
         */
        @JvmStatic
        fun newInstance(): EcoScoreDetailsFragment {
            return EcoScoreDetailsFragment()
        }
    }
}
