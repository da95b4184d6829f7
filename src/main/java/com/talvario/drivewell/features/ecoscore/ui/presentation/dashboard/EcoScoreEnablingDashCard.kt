/*
 * Shows a dashboard card inviting the user to set up eco scoring and hides or shows it from a view
 * model flag. createView inflates the binding, fetches the activity-scoped VehicleClassViewModel,
 * fills the text from getMarketingMaterialString with string resources, and wires the click to
 * navigation. Each dashboard resume restarts collection of the display flag, which uses the view
 * model set in createView, so createView must run first.
 */
package com.talvario.drivewell.features.ecoscore.ui.presentation.dashboard

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.talvario.drivewell.R
import com.talvario.drivewell.cards.DashboardCardManager
import com.talvario.drivewell.databinding.FragmentEcoscoreEnableCardBinding
import com.talvario.drivewell.features.ecoscore.ui.viewmodel.VehicleClassViewModel
import com.talvario.drivewell.types.AppAnalyticsScreenDw
import com.talvario.drivewell.util.getMarketingMaterialString
import com.talvario.sdk.types.AppAnalyticsScreenDefault
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class EcoScoreEnablingDashCard :
    DashboardCardManager(R.layout.fragment_ecoscore_enable_card) {

    /**
     * Null until createView runs; reading viewBinding earlier throws a NullPointerException.
     */
    private var _viewBinding: FragmentEcoscoreEnableCardBinding? = null
    /**
     * Set only in createView; observeDisplayFlag before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var vehicleClassViewModel: VehicleClassViewModel
    private var displayFlagJob: Job? = null

    val viewBinding: FragmentEcoscoreEnableCardBinding
        get() = _viewBinding!!

    // Shows or hides the card while the dashboard view is at least started.
    private fun observeDisplayFlag() {
        // Cancelling the earlier collector keeps repeated resumes from stacking several collectors
        // that all call setEnable.
        displayFlagJob?.cancel()
        displayFlagJob = vehicleClassViewModel.shouldShowEcoScoreEnableCard
            .flowWithLifecycle(mDashboard.viewLifecycleOwner.lifecycle,Lifecycle.State.STARTED)
            .onEach {
                // A null flag is skipped, so the card keeps its current state until a true or
                // false arrives.
                it?.let {
                    if (it) {
                        setEnable(true)
                    } else {
                        setEnable(false)
                    }
                }
            }
            .launchIn(mDashboard.viewLifecycleOwner.lifecycleScope)
    }
    override fun createView(): View {
        super.createView()
        _viewBinding = FragmentEcoscoreEnableCardBinding.inflate(mInflater, mParentlayout, false)
        mCardView = viewBinding.root
        // Scoped to the activity's ViewModelStore, so anything else asking this activity's store
        // for VehicleClassViewModel receives this same instance.
        vehicleClassViewModel =
            ViewModelProvider(
                mActivity.viewModelStore,
                mActivity.defaultViewModelProviderFactory, mActivity.defaultViewModelCreationExtras
            ).get(VehicleClassViewModel::class)
        viewBinding.cardTitle.text = getMarketingMaterialString("ECOSCORE_CARD_TITLE", mActivity.getString(R.string.eco_score_enable_card_title), mActivity)

        viewBinding.cardDesc.text = getMarketingMaterialString("ECOSCORE_CARD_DESCRIPTION", mActivity.getString(R.string.eco_score_enable_card_description), mActivity)
        viewBinding.getStartedBtn.text = getMarketingMaterialString("ECOSCORE_CARD_BUTTON_TEXT", mActivity.getString(R.string.eco_score_enable_card_button), mActivity)
        viewBinding.ecoScoreEnableCard.setOnClickListener {
            navigateToVehicleClassSelectionScreen()
        }
        return mCardView
    }

    private fun navigateToVehicleClassSelectionScreen() {
        // The entry point is stored on the shared view model before the fragment is shown.
        vehicleClassViewModel.setEntryPointScreen("EcoCard")
        mActivity.analyticsLogger.logCustomEvent(AppAnalyticsScreenDefault.OVERVIEW,
            "button_tap", AppAnalyticsScreenDw.ECO_SCORE_CARD, null)
        mActivity.showFragment("VehicleClassFragment")
    }

    override fun onDashboardResumed() {
        super.onDashboardResumed()
        // Every resume replaces the collector in the dashboard view's lifecycle scope, and that
        // scope cancels it when the view is destroyed.
        observeDisplayFlag()
    }
}
