/*
 * Shows a dashboard card that summarises one month's fuel savings, fuel efficiency and a carbon
 * message. createView inflates the binding, gets an activity-scoped EcoScoreViewModel, the
 * marketing materials manager and the eco score config, and sets the title. onDashboardResumed
 * then disables the card, asks the view model to load the score, and starts two flow collectors
 * tied to the dashboard's view lifecycle. The score collector fills the views either with
 * placeholder values or with formatted values, building month captions and label text from
 * marketing strings. The card is re-enabled only when the vehicle-class flag flow emits false.
 */
package com.talvario.drivewell.features.ecoscore.ui.presentation.dashboard

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.talvario.drivewell.R
import com.talvario.drivewell.app.MarketingMaterialsManager
import com.talvario.drivewell.cards.DashboardCardManager
import com.talvario.drivewell.databinding.FragmentFuelSummaryDashboardCardBinding
import com.talvario.drivewell.features.ecoscore.data.model.local.EcoScoreConfig
import com.talvario.drivewell.features.ecoscore.data.model.local.EcoScoreDisplayModel
import com.talvario.drivewell.features.ecoscore.data.utils.EcoScoreUtils
import com.talvario.drivewell.features.ecoscore.ui.viewmodel.EcoScoreViewModel
import com.talvario.drivewell.util.getMarketingMaterialString
import com.talvario.sdk.UserManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.json.JSONObject
import kotlin.math.abs

/**
 * createView must run before onDashboardResumed, because the lateinit fields and the binding it
 * sets are read by every later method.
 */
class FuelSummaryDashboardCard: DashboardCardManager(R.layout.fragment_fuel_summary_dashboard_card)  {

    private lateinit var ecoScoreCardViewModel: EcoScoreViewModel
    /**
     * Set in createView; reading viewBinding before that throws a NullPointerException because of
     * the !! assertion.
     */
    private var _viewBinding: FragmentFuelSummaryDashboardCardBinding? = null
    val viewBinding: FragmentFuelSummaryDashboardCardBinding
        get() = _viewBinding!!
    private lateinit var marketingMaterialsManager: MarketingMaterialsManager
    private lateinit var ecoScoreConfig: EcoScoreConfig
    /**
     * Collector handles are kept so that a repeated resume cancels the previous collector before
     * starting a new one, rather than stacking duplicates.
     */
    private var displayFlagJob: Job? = null
    private var ecoScoreValueJob: Job? = null


    companion object {
        @JvmStatic
        fun newInstance() =
            FuelSummaryDashboardCard()
    }

    override fun createView(): View {
        super.createView()
        // Inflated with attachToParent false; the root becomes mCardView, which is also the view
        // returned.
        _viewBinding = FragmentFuelSummaryDashboardCardBinding.inflate(mInflater, mParentlayout, false)
        mCardView = viewBinding.root

        // Built from the activity's store, factory and creation extras, so this card shares one
        // EcoScoreViewModel instance with anything else in the same activity.
        ecoScoreCardViewModel = ViewModelProvider(
            mActivity.viewModelStore,
            mActivity.defaultViewModelProviderFactory,
            mActivity.defaultViewModelCreationExtras,
        )[EcoScoreViewModel::class.java]

        marketingMaterialsManager = MarketingMaterialsManager.get(mActivity)
        ecoScoreConfig = EcoScoreUtils.getEcoScoreConfig(mActivity)

        val title = viewBinding.fuelSummaryDashboardTitle
        title.text = getMarketingMaterialString(mActivity, "ECOSCORE_FUEL_SEGMENT_TITLE")

        return mCardView
    }

    override fun onDashboardResumed() {
        super.onDashboardResumed()
        // The card starts disabled on each resume, and only observeDisplayFlag turns it back on.
        setEnable(false)
        getEcoScore()
        observeDisplayFlag()
        observeEcoScoreValue()
    }

    /**
     * Passes the SDK user ID, the tag-user flag and the activity to the view model, whose result
     * arrives later on vehicleEcoScore.
     */
    private fun getEcoScore(){
        val userId = UserManager.get(mActivity).userID
        val tagUserMode = mModel.accountManager.isTagUser()
        ecoScoreCardViewModel.getEcoScore(tagUserMode, userId, mActivity)
    }

    /**
     * Each unit getter uses the config value only when fuelSummary, unitInfo and the field are all
     * non-null; otherwise it falls back to a string resource.
     */
    private fun getDefaultFuelConsumedUnit() = (ecoScoreConfig.fuelSummary?.unitInfo?.fuelConsumedUnit
        ?: mActivity.getString(R.string.default_fuel_summary_consumption_unit))

    private fun getDefaultFuelSavingsUnit() = (ecoScoreConfig.fuelSummary?.unitInfo?.fuelSavingsUnit
        ?: mActivity.getString(R.string.default_fuel_summary_currency))

    private fun getDefaultDistanceUnit() = (ecoScoreConfig.fuelSummary?.unitInfo?.fuelDistanceUnit
        ?: mActivity.getString(R.string.default_fuel_summary_distance_unit))

    /**
     * Collects only while the dashboard view is at least STARTED. A false emission enables the
     * card, while true or null leave it as it is, since this collector never disables it.
     */
    private fun observeDisplayFlag(){
        val viewLifecycleOwner = mDashboard.viewLifecycleOwner
        displayFlagJob?.cancel()
        displayFlagJob = mActivity.vehicleClassViewModel.shouldShowEcoScoreEnableCard
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { shouldShow ->
                if (shouldShow == false) {
                    setEnable(true)
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Null emissions are ignored, so the views keep their previous content. Only fuelSavings of
     * exactly 0.0 takes the placeholder path; a tiny value such as 0.001 goes to
     * setFuelSummaryCardValues.
     */
    private fun observeEcoScoreValue(){
        val viewLifecycleOwner = mDashboard.viewLifecycleOwner
        ecoScoreValueJob?.cancel()
        ecoScoreValueJob = ecoScoreCardViewModel.vehicleEcoScore
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { scoreModel: EcoScoreDisplayModel? ->
                scoreModel?.let {
                    if(it.fuelSavings == 0.0){
                        displayDefaultValues(it.monthName)
                    } else {
                        setFuelSummaryCardValues(
                            fuelEfficiency = it.fuelEfficiency,
                            fuelSavings = it.fuelSavings,
                            monthName = it.monthName,
                            carbonEfficiency = it.carbonEfficiency
                        )
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }


    private fun getFuelSummaryLabel(index: Int) : String{
        // The config's fuelMessages value is itself a marketing key; the literal key is used when
        // it is absent.
        val jsonStringParsed = ecoScoreConfig.fuelSummary?.fuelMessages ?: "EMISSIONS_SCALE_JSON_STRING"
        val jsonString = getMarketingMaterialString(mActivity, jsonStringParsed)

        // Any failure here, such as text that is not JSON, a missing "labels" array or an index
        // past its end, yields the placeholder string resource instead of throwing.
        return try {
            val jsonObject = JSONObject(jsonString)
            val labelsArray = jsonObject.getJSONArray("labels")
            labelsArray.getString(index)
        } catch (e: Exception){
            mActivity.getString(R.string.prod_placeholder_text_for_missing_marketing_material_key)
        }
    }

    private fun setFuelSummaryCardValues(
        fuelEfficiency: Double,
        fuelSavings: Double,
        monthName: String,
        carbonEfficiency: Int
    ) {
        var savingsCostDisplay: String
        // The sign is stripped here, so the default display is the unit followed by the
        // two-decimal absolute value; the negative case below rebuilds it with the minus in front
        // of the unit.
        var costValue = getDefaultFuelSavingsUnit() + EcoScoreUtils.getFormattedTwoDigitDecimalNumberAsString(abs(fuelSavings))
        var isMarketingMaterialUpdated: Boolean

        // If the savings round to zero (for example -0.001), no minus sign is added and the
        // negative color is not applied; both that case and positive savings show costValue
        // unchanged.
        if(EcoScoreUtils.getFormattedTwoDigitDecimalNumber(abs(fuelSavings)) != 0.0){
            isMarketingMaterialUpdated = false
            if(fuelSavings < 0.0){
                costValue = "-" + getDefaultFuelSavingsUnit() + EcoScoreUtils.getFormattedTwoDigitDecimalNumberAsString(abs(fuelSavings))
                isMarketingMaterialUpdated = true
            }
            savingsCostDisplay = costValue
        } else {
            isMarketingMaterialUpdated = false
            savingsCostDisplay = costValue
        }

        // Any unit equal to "gal", ignoring case, shows the MPG unit, and every other unit shows
        // the LKM one. The efficiency is printed with Double.toString, without rounding.
        val fuelEfficiencyDisplay = when {
            getDefaultFuelConsumedUnit().equals("gal", ignoreCase = true) -> {
                fuelEfficiency.toString() + " " + getMarketingMaterialString(mActivity, "ECOSCORE_UNIT_MPG")
            }

            else -> {
                fuelEfficiency.toString() + " " + getMarketingMaterialString(mActivity, "ECOSCORE_UNIT_LKM")
            }

        }

        val savingsText = getMarketingMaterialString(mActivity, "Ecoscore.FuelSummaryCard.savingsText.android")
        // The marketing text is used as a format pattern whose single argument is the month name;
        // String.format uses the default locale.
        val savingsTextUpdated = String.format(savingsText, monthName)

        val efficiencyText = getMarketingMaterialString(mActivity, "Ecoscore.FuelSummaryCard.efficiencyText.android")
        val efficiencyTextUpdated = String.format(efficiencyText, monthName)

        // A carbonEfficiency of 0 selects labels[0]. Any other value, including a negative one,
        // selects labels[1] and replaces the whole token "%d%". For example, 12 turns "by %d%"
        // into "by 12".
        val messageIndex = if(carbonEfficiency == 0){
           0
        } else {
           1
        }

        var fuelSummaryLabelText = getFuelSummaryLabel(messageIndex)
        if(carbonEfficiency!=0){
            fuelSummaryLabelText = fuelSummaryLabelText.replace("%d%", carbonEfficiency.toString() )
        }


        val savingsValueTv = viewBinding.fuelSavingsValue
        val savingsCostTv = viewBinding.fuelSavingsCost
        val summaryDashboardDescTv = viewBinding.fuelSummaryDashboardDesc
        val savingsCostMonthTv = viewBinding.fuelSavingsCostMonthTv
        val savingsValueMonthTv = viewBinding.fuelSavingsValueMonthTv
        val fuelSummaryLayout = viewBinding.fuelSummaryDashboardParent
        val fuelSummaryViewAll = viewBinding.fuelSummaryDashboardViewAll

        savingsCostTv.text = savingsCostDisplay
        // Only the negative case changes the text color; otherwise the color is left as it already
        // is on the view.
        if (isMarketingMaterialUpdated){
            savingsCostTv.setTextColor(ContextCompat.getColor(mActivity, R.color.fuel_savings_negative_color))
        }
        savingsValueTv.text = fuelEfficiencyDisplay
        summaryDashboardDescTv.text = fuelSummaryLabelText
        savingsCostMonthTv.text = savingsTextUpdated
        savingsValueMonthTv.text = efficiencyTextUpdated

        // With real values, tapping the card opens the details screen and the view-all link is
        // shown.
        fuelSummaryLayout.setOnClickListener(::openEcoScoreDetails)
        fuelSummaryViewAll.isVisible = true
    }

    /**
     * Opens the details screen by name, with hasToShowFuelSummary set to true so that it shows the
     * fuel summary.
     */
    private fun openEcoScoreDetails(fuelSummaryLayout: View){
        val bundle = Bundle()
        bundle.putBoolean("hasToShowFuelSummary", true)
        mActivity.showFragment("EcoScoreDetailsFragment", bundle)
    }

    /**
     * Placeholder state: "--" with the efficiency unit, the savings unit followed by "0.00", label
     * index 0, and the same month captions as the value path.
     */
    private fun displayDefaultValues(monthName: String) {
        val noSavingsValue = "--"
        val savingsCostDisplay = (getDefaultFuelSavingsUnit() + "0.00")

        val unit = getDefaultFuelConsumedUnit()
        val savingsValueDisplay = when {
            unit.equals("gal", ignoreCase = true) -> {
                noSavingsValue + " " + getMarketingMaterialString(mActivity, "ECOSCORE_UNIT_MPG")
            }

            else -> {
                noSavingsValue + " " + getMarketingMaterialString(mActivity, "ECOSCORE_UNIT_LKM")
            }

        }

        val savingsText = getMarketingMaterialString(mActivity, "Ecoscore.FuelSummaryCard.savingsText.android")
        val savingsTextUpdated = String.format(savingsText, monthName)

        val efficiencyText = getMarketingMaterialString(mActivity, "Ecoscore.FuelSummaryCard.efficiencyText.android")
        val efficiencyTextUpdated = String.format(efficiencyText, monthName)

        val savingsValueTv = viewBinding.fuelSavingsValue
        val savingsCostTv = viewBinding.fuelSavingsCost
        val summaryDashboardDescTv = viewBinding.fuelSummaryDashboardDesc
        val savingsCostMonthTv = viewBinding.fuelSavingsCostMonthTv
        val savingsValueMonthTv = viewBinding.fuelSavingsValueMonthTv
        val fuelSummaryLayout = viewBinding.fuelSummaryDashboardParent
        val fuelSummaryViewAll = viewBinding.fuelSummaryDashboardViewAll

        savingsCostTv.text = savingsCostDisplay
        savingsValueTv.text = savingsValueDisplay
        summaryDashboardDescTv.text = getFuelSummaryLabel(0)
        savingsCostMonthTv.text = savingsTextUpdated
        savingsValueMonthTv.text = efficiencyTextUpdated

        // Clicks are consumed without opening the details screen
        fuelSummaryLayout.setOnClickListener { }
        // GONE removes the link from the layout as well as hiding it, matching the inert click
        // listener above.
        fuelSummaryViewAll.isGone = true
    }


}
