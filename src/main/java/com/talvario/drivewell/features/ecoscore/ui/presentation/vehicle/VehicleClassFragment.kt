/*
 * Lets the user pick a vehicle class and fuel type for the eco score and save them. Labels come
 * from marketing material when present, with string resources as the fallback. The chosen values
 * live in an activity-scoped view model, so they outlast this fragment's view while the class and
 * fuel screens are shown; onDestroy clears them. Done either updates or creates a vehicle (TAG
 * drive detector) or updates the app profile. Three flows from the view model then decide where to
 * navigate, whether to show a success dialog, or whether to show an error.
 */
package com.talvario.drivewell.features.ecoscore.ui.presentation.vehicle

import com.google.android.material.snackbar.Snackbar
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.edit
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.talvario.drivewell.R
import com.talvario.drivewell.app.MarketingMaterialsManager
import com.talvario.drivewell.databinding.FragmentVehicleSelectionBinding
import com.talvario.drivewell.features.ecoscore.data.Efficiency
import com.talvario.drivewell.features.ecoscore.data.model.remote.VehicleList
import com.talvario.drivewell.features.ecoscore.data.utils.EcoScoreUtils
import com.talvario.drivewell.features.ecoscore.ui.viewmodel.VehicleClassUiState
import com.talvario.drivewell.features.ecoscore.ui.viewmodel.VehicleClassViewModel
import com.talvario.drivewell.types.AppAnalyticsScreenDw
import com.talvario.sdk.CLog
import com.talvario.sdk.types.AppAnalyticsScreen
import com.talvario.sdk.types.DriveDetectorType
import com.talvario.sdk.util.Sp
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@AndroidEntryPoint
class VehicleClassFragment : Hilt_VehicleClassFragment() {

    /**
     * Set in onCreateView and nulled in onDestroyView; read only through viewBinding.
     */
    private var _viewBinding: FragmentVehicleSelectionBinding? = null
    /**
     * Scoped to the host activity, so the selections and flags it holds outlive this fragment's
     * view.
     */
    private val vehicleClassViewModel: VehicleClassViewModel by activityViewModels()
    /**
     * Stored app-profile vehicle class, copied in onViewCreated only when non-empty; null means
     * none is stored.
     */
    private var vehicleClassStoreValue: String? = null
    /**
     * Stored app-profile fuel type key, copied under the same non-empty rule as the class.
     */
    private var fuelTypeStoreValue: String? = null
    /**
     * Passed to the fuel type screen; stays at the zero fallback until a class matches in
     * getEfficiency.
     */
    private var efficiency = Efficiency(0, 0, 0)
    /**
     * Written in setDoneButtonOnClickListener, which runs before the observers start, so the
     * collectors and onDoneClick see the current value.
     */
    private var isTagUser = false
    private val dashVehicleClassScreen: AppAnalyticsScreen =
        AppAnalyticsScreenDw.VEHICLE_CLASS_DASH
    private val moreVehicleClassScreen: AppAnalyticsScreen =
        AppAnalyticsScreenDw.VEHICLE_CLASS_MORE

    /**
     * Scans the vehicle list linearly and returns the first entry whose id equals the class. A
     * null or empty list, or no match, gives the zero fallback.
     */
    private fun getEfficiency(vehicleClass: String?): Efficiency {
        val vehicleList = EcoScoreUtils.getVehicleList(mActivity)
        if (!vehicleList.isNullOrEmpty()) {
            vehicleList.forEach {
                if (it.id == vehicleClass) {
                    return it.efficiency
                }
            }
        }
        return Efficiency(0, 0, 0)

    }

    /**
     * Looks up prefix plus the upper-cased key, e.g. "sedan" with "VEHICLE_CLASS_NAME_" resolves
     * "VEHICLE_CLASS_NAME_SEDAN". Returns null when there is no marketing material or no such
     * entry.
     */
    private fun getVehicleClassFromMarketingMaterial(vehicleClassKey: String, prefix: String): String? {
        mActivity.let {
            val name = MarketingMaterialsManager.get(it)
            name?.resolve(prefix + vehicleClassKey.uppercase())?.text?.let {
                return it
            }
        }
        return null
    }


    /**
     * This throws if used before onCreateView or after onDestroyView clears the binding.
     */
    private val viewBinding get() = _viewBinding!!

    /**
     * A non-empty nickname wins. Otherwise make and model are joined, e.g. make "A" and model "B"
     * give "A B", while make alone gives "A " with a trailing space. The name fills the update
     * title via String.format, and an empty name yields "" instead of a formatted title.
     */
    private fun getVehicleDisplayName(vehicleProperty: VehicleList.Vehicle): String {
        val updateTitle = mMarketing?.resolve("VehicleClass.updateTitle.android")?.text ?: mActivity.getString(R.string.vehicle_selection_update_title)
        val vehicleNameBuilder = StringBuilder()
        if (vehicleProperty.nickname.isNullOrEmpty()) {
            if (!vehicleProperty.make.isNullOrEmpty()) vehicleNameBuilder.append("${vehicleProperty.make} ")
            if (!vehicleProperty.model.isNullOrEmpty()) vehicleNameBuilder.append(vehicleProperty.model)
        } else {
            vehicleNameBuilder.append(vehicleProperty.nickname.toString())
        }
        return if (vehicleNameBuilder.isNotEmpty()) java.lang.String.format(updateTitle, vehicleNameBuilder) else ""
    }

    /**
     * Entry point "More" or "EcoCard" logs the result under the More screen; any other value,
     * including null, logs under the dashboard screen.
     */
    private fun logApiResultAnalytics(type: AppAnalyticsScreenDw) {
        if (vehicleClassViewModel.getEntryPointScreen() == "More" || vehicleClassViewModel.getEntryPointScreen() == "EcoCard") analyticsLogger.logCustomEvent(
            moreVehicleClassScreen,
            "api_request",
            type,
            null
        )
        else analyticsLogger.logCustomEvent(dashVehicleClassScreen, "api_request", type, null)
    }

    /**
     * Uses the same More/EcoCard versus dashboard split as logApiResultAnalytics, but logs a plain
     * event.
     */
    private fun logCustomAnalytics(screen: AppAnalyticsScreenDw) {
        if (vehicleClassViewModel.getEntryPointScreen() == "More" || vehicleClassViewModel.getEntryPointScreen() == "EcoCard") analyticsLogger.logEvent(moreVehicleClassScreen, screen)
        else analyticsLogger.logEvent(dashVehicleClassScreen, screen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates without attaching; the fragment manager adds the returned root.
        _viewBinding = FragmentVehicleSelectionBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    /**
     * Runs after the onViewCreated block, so any "More" entry point set there is already visible
     * when it is read once here.
     */
    private fun observeShowVehicleFlowInDashFlag() {
        val entryPointScreen = vehicleClassViewModel.getEntryPointScreen()
        val bundle = Bundle()
        bundle.putBoolean("is_launched_from_dashboard", true)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection restarts each time the view reaches STARTED and stops below it, so values
            // are handled only while visible.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                vehicleClassViewModel.addVehicleSuccess.collect { ecoCapable ->
                    if (ecoCapable == null) return@collect
                    // Branches are checked in order. A non-TAG user with an eco-capable result
                    // goes to the dashboard. Otherwise a true INSIDE_VEHICLE_ADD_FLOW argument
                    // goes to the vehicles screen. Otherwise an eco-capable result with no entry
                    // point also goes there.
                    if (!isTagUser && ecoCapable) {
                        mActivity.showFragment("DashboardFragment")
                    } else if ((arguments != null) && requireArguments().containsKey(INSIDE_VEHICLE_ADD_FLOW) && requireArguments().getBoolean(INSIDE_VEHICLE_ADD_FLOW)) {
                        mActivity.showFragment("VehiclesFragment", bundle)
                    } else if (ecoCapable && entryPointScreen == null) {
                        mActivity.showFragment("VehiclesFragment", bundle)
                    }
                }
            }
        }
    }

    private fun handleLoading(showLoading: Boolean) {
        if (showLoading) viewBinding.loadingProgressBar.visibility = View.VISIBLE
        else viewBinding.loadingProgressBar.visibility = View.GONE
    }

    /**
     * IsLoading drives the progress bar and Init does nothing.
     */
    private fun handleState(state: VehicleClassUiState) {
        when (state) {
            is VehicleClassUiState.IsLoading -> {
                handleLoading(state.isLoading)
            }

            is VehicleClassUiState.Error -> {
                // Error shows the snackbar and logs the failure before clearState is called, so
                // both happen for each error delivered.
                Snackbar.make(viewBinding.root, R.string.appserver_error_code_8, Snackbar.LENGTH_LONG).show()
                logApiResultAnalytics(AppAnalyticsScreenDw.VEHICLE_UPDATE_FAILURE)
                vehicleClassViewModel.clearState()
            }

            is VehicleClassUiState.Init -> {}
        }
    }

    /**
     * This is called once per view, from onViewCreated. Collection runs only while the view is STARTED and ends with
     * the view lifecycle.
     */
    private fun observeState() {
        vehicleClassViewModel.mState
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { handleState(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Reads the entry point once, when called from onViewCreated, after any "More" value has been
     * set.
     */
    private fun observeUpdateCallStatus() {
        val entryPointScreen = vehicleClassViewModel.getEntryPointScreen()
        val bundle = Bundle()
        bundle.putBoolean("is_launched_from_dashboard", true)

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                vehicleClassViewModel.updateVehicleSuccess.collect { updateCallSuccessStatus ->
                    if (updateCallSuccessStatus == null) return@collect
                    // Order matters. A non-TAG user goes to the dashboard, a TAG user with no
                    // entry point goes to the vehicles screen, and a TAG user from More or EcoCard
                    // stays and gets the success dialog.
                    if (!isTagUser && updateCallSuccessStatus) {
                        mActivity.showFragment("DashboardFragment")
                    } else if (updateCallSuccessStatus && entryPointScreen == null) {
                        mActivity.showFragment("VehiclesFragment", bundle)
                    } else if (updateCallSuccessStatus) {
                        // Disabled so Done cannot resend the update while the dialog is showing.
                        viewBinding.doneButton.isEnabled = false
                        showSuccessAlertDialog()
                    }
                    // Called for every non-null value, true or false, after the branches run.
                    vehicleClassViewModel.clearUpdateFlag()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.apply {
            // Refreshed on each view creation; getVehicleDisplayName and the title lines below
            // read it.
            mMarketing = MarketingMaterialsManager.get(mActivity)
            selectionTitle.text = mMarketing?.resolve("VehicleClass.title")?.text ?: mActivity.resources.getString(R.string.vehicle_selection_title)
            selectionDescription.text = mMarketing?.resolve("VehicleClass.description")?.text ?: mActivity.resources.getString(R.string.vehicle_selection_description)
            vehicleClassTitle.text = mMarketing?.resolve("VehicleClass.navigationTitle")?.text ?: mActivity.resources.getString(R.string.vehicle_class_row)
            fuelTypeTitle.text = mMarketing?.resolve("FuelType.navigationTitle")?.text ?: mActivity.resources.getString(R.string.fuel_type_row)
            vehicleTypeNavigateArrow.text = mMarketing?.resolve("VehicleClass.select")?.text ?: mActivity.resources.getString(R.string.selection_row_nav_text)
            fuelTypeNavigateArrow.text = mMarketing?.resolve("VehicleClass.select")?.text ?: mActivity.resources.getString(R.string.selection_row_nav_text)
            doLaterTextview.text = mMarketing?.resolve("VehicleClass.skipButton")?.text ?: mActivity.resources.getString(R.string.skip_button)
            // Only the key's presence is checked; its value is never read.
            if (arguments != null && requireArguments().containsKey(FROM_MORE_MENU)) {
                // Must be set before the observers read the entry point and before the analytics
                // and back handling use it.
                vehicleClassViewModel.setEntryPointScreen("More")
                val configuration = mActivity.getModel()?.configuration
                // For TAG users the title names the primary vehicle and the skip link is hidden.
                // With no primary vehicle, the first vehicle without eco fields supplies the name
                // instead.
                if (configuration?.activeDriveDetector == DriveDetectorType.TAG) {
                    selectionTitle.text = mMarketing?.resolve("VehicleClass.updateEmptyTitle")?.text ?: mActivity.resources.getString(R.string.empty_vehicle_selection_update_title)
                    val primaryVehicle = vehicleClassViewModel.primaryVehicle.value
                    if (primaryVehicle != null) {
                        doLaterTextview.visibility = View.GONE
                        setSectionTitleFromVehicleInfo(primaryVehicle)
                    } else {
                        selectionTitle.text = mMarketing?.resolve("VehicleClass.title")?.text ?: mActivity.resources.getString(R.string.vehicle_selection_title)
                        vehicleClassViewModel.firstVehicleWithoutEcoFields.value?.let { vehicles ->
                            setSectionTitleFromVehicleInfo(vehicles)
                        }
                    }
                }
                else {
                    // A non-TAG user who already has a stored profile class gets the update title
                    // and no skip link.
                    if (vehicleClassViewModel.appProfileVehicleClass.value.isNotEmpty())
                    {
                        selectionTitle.text = mMarketing?.resolve("VehicleClass.updateEmptyTitle")?.text ?: mActivity.resources.getString(R.string.empty_vehicle_selection_update_title)
                        doLaterTextview.visibility = View.GONE
                    }else{
                        selectionTitle.text = mMarketing?.resolve("VehicleClass.title")?.text ?: mActivity.resources.getString(R.string.vehicle_selection_title)
                    }
                }
            } else {
                selectionTitle.text = mMarketing?.resolve("VehicleClass.title")?.text ?: mActivity.resources.getString(R.string.vehicle_selection_title)
            }
            // Stored profile values are copied only when non-empty, leaving the fields null
            // otherwise.
            if (vehicleClassViewModel.appProfileVehicleClass.value.isNotEmpty()) {
                vehicleClassStoreValue = vehicleClassViewModel.appProfileVehicleClass.value
            }
            if (vehicleClassViewModel.appProfileFuelType.value.isNotEmpty()) {
                fuelTypeStoreValue = vehicleClassViewModel.appProfileFuelType.value
            }
            // A class chosen on the selection screen takes precedence. The let block returns Unit,
            // so run executes only when nothing is selected; it then shows the stored values and
            // disables Done, since nothing has changed.
            vehicleClassViewModel.selectedVehicleClass?.let {
                getVehicleClassFromMarketingMaterial(it, "VEHICLE_CLASS_NAME_")?.let {
                    vehicleTypeNavigateArrow.text = it
                }
                efficiency = getEfficiency(it)
            } ?: run {
                vehicleClassStoreValue?.let {
                    getVehicleClassFromMarketingMaterial(it, "VEHICLE_CLASS_NAME_")?.let {
                        vehicleTypeNavigateArrow.text = it
                    }
                    efficiency = getEfficiency(it)
                }
                fuelTypeStoreValue?.let {
                    fuelTypeNavigateArrow.text = EcoScoreUtils.getFuelTypeDisplayValue(it, mActivity)
                }
                doneButton.isEnabled = false
            }
            // The selected fuel type holds display text, so it is shown as is and compared with
            // the stored key's display value.
            vehicleClassViewModel.selectedFuelType?.let {
                fuelTypeNavigateArrow.text = it
                // Done is enabled when the fuel label differs from a non-empty stored fuel, e.g.
                // stored shows "X" and selected is "Y". It is also enabled when a selected class
                // differs from the stored class. This overrides the disable above.
                doneButton.isEnabled =
                    (vehicleClassViewModel.appProfileFuelType.value.isNotEmpty() && EcoScoreUtils.getFuelTypeDisplayValue(
                        vehicleClassViewModel.appProfileFuelType.value, mActivity
                    ) != it) || (vehicleClassViewModel.selectedVehicleClass != vehicleClassViewModel.appProfileVehicleClass.value && vehicleClassViewModel.selectedVehicleClass != null)
            }
            vehicleTypeNavigateArrow.setOnClickListener { onVehicleClassClick(it) }
            fuelTypeNavigateArrow.setOnClickListener { onFuelTypeClick(this, it) }
            doLaterTextview.setOnClickListener { onOptOutClick(it) }
            // The fuel row appears only once the class label no longer equals the default select
            // string resource; the comparison uses the resource, not the marketing text.
            if (vehicleTypeNavigateArrow.text != mActivity.resources.getString(R.string.selection_row_nav_text)) {
                fuelTypeRow.visibility = View.VISIBLE
                vehicleRowDivider.layoutParams = (vehicleRowDivider.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    // Only the start margin changes; top, right and bottom keep their current
                    // values.
                    setMargins(resources.getDimensionPixelSize(R.dimen.margin_medium), topMargin, rightMargin, bottomMargin)
                }
            } else {
                fuelTypeRow.visibility = View.GONE
            }
            // Also sets isTagUser, which must happen before the three observers below start.
            setDoneButtonOnClickListener()
        }
        observeShowVehicleFlowInDashFlag()
        observeUpdateCallStatus()
        observeState()
    }

    private fun onOptOutClick(view: View) {
        // Writes the preference to false so the vehicle class flow no longer shows on the
        // dashboard, then logs and leaves for the dashboard.
        Sp.get().edit {
            putBoolean("SHOW_VEHICLE_CLASS_FLOW_IN_DASH", false)
        }
        logCustomAnalytics(AppAnalyticsScreenDw.ECO_SCORE_OPT_OUT_BUTTON_PRESSED)
        mActivity.showFragment("DashboardFragment")
    }

    private fun onVehicleClassClick(view: View) {
        logCustomAnalytics(AppAnalyticsScreenDw.VEHICLE_CLASS_SELECTION)
        mActivity.showFragment("VehicleSelectionFragment")

    }

    private fun onFuelTypeClick(viewBinding: FragmentVehicleSelectionBinding, view: View) {
        val bundle = Bundle()
        // Sends the current efficiency and the shown fuel label, which may still be the default
        // select text.
        bundle.putParcelable(EFFICIENCY, efficiency)
        bundle.putString(FUEL_TYPE, viewBinding.fuelTypeNavigateArrow.text.toString())
        logCustomAnalytics(AppAnalyticsScreenDw.FUEL_TYPE_SELECTION)
        mActivity.showFragment("FuelTypeSelectionFragment", bundle)
    }

    private fun onSuccessDialogDismiss(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        // Only "More" returns to the More screen; "EcoCard" and a null entry point go to the
        // dashboard.
        if (vehicleClassViewModel.getEntryPointScreen() == "More") mActivity.showFragment("MoreFragment")
        else mActivity.showFragment("DashboardFragment")
    }

    // Tag users update or create a vehicle; other users update their app profile.
    private fun onDoneClick(viewBinding: FragmentVehicleSelectionBinding, view: View) {
        // A TAG user with a primary vehicle that has a short id sends an update only when a fuel
        // type was selected. It uses the selected class, or else the stored one, and does nothing
        // if both are null.
        logCustomAnalytics(AppAnalyticsScreenDw.DONE_PRESSED)
        if (isTagUser) {
            if (vehicleClassViewModel.primaryVehicle.value != null && vehicleClassViewModel.primaryVehicle.value?.shortVehicleId != null) {
                if (vehicleClassViewModel.selectedFuelType != null) {
                    vehicleClassViewModel.selectedVehicleClass?.let {
                        vehicleClassViewModel.updateVehicle(
                            it,
                            EcoScoreUtils.getFuelTypeKey(viewBinding.fuelTypeNavigateArrow.text.toString(), mActivity),
                            vehicleClassViewModel.primaryVehicle.value?.shortVehicleId!!
                        )
                    } ?: kotlin.run {
                        val vehicleClass = vehicleClassStoreValue
                        if (vehicleClass != null) {
                            vehicleClassViewModel.updateVehicle(
                                vehicleClass,
                                EcoScoreUtils.getFuelTypeKey(viewBinding.fuelTypeNavigateArrow.text.toString(), mActivity),
                                vehicleClassViewModel.primaryVehicle.value?.shortVehicleId!!
                            )
                        }
                    }
                }
            } else if (vehicleClassViewModel.primaryVehicle.value == null && vehicleClassViewModel.firstVehicleWithoutEcoFields.value != null) {
                vehicleClassViewModel.firstVehicleWithoutEcoFields.value?.let { vehicle ->
                    val shortVehicleId = vehicle.shortVehicleId
                    vehicleClassViewModel.selectedVehicleClass?.let {
                        vehicleClassViewModel.updateVehicle(
                            it,
                            EcoScoreUtils.getFuelTypeKey(viewBinding.fuelTypeNavigateArrow.text.toString(), mActivity),
                            shortVehicleId
                        )
                    }
                }
            } else {
                // Also reached when a primary vehicle exists but its short id is null; a vehicle
                // is created, and only when a class is selected.
                vehicleClassViewModel.selectedVehicleClass?.let {
                    vehicleClassViewModel.createVehicle(
                        it,
                        EcoScoreUtils.getFuelTypeKey(viewBinding.fuelTypeNavigateArrow.text.toString(), mActivity)
                    )
                }
            }
        } else {
            // Non-TAG users update the profile with the selected class, or else the stored class;
            // if both are empty, nothing is sent.
            vehicleClassViewModel.selectedVehicleClass?.let {
                vehicleClassViewModel.updateProfile(
                    it,
                    EcoScoreUtils.getFuelTypeKey(viewBinding.fuelTypeNavigateArrow.text.toString(), mActivity)
                )
            }?:
            kotlin.run {
                if (vehicleClassViewModel.appProfileVehicleClass.value.isNotEmpty()) {
                    vehicleClassViewModel.updateProfile(
                        vehicleClassViewModel.appProfileVehicleClass.value,
                        EcoScoreUtils.getFuelTypeKey(viewBinding.fuelTypeNavigateArrow.text.toString(), mActivity)
                    )
                }
            }
        }
    }


    private fun setDoneButtonOnClickListener() {
        viewBinding.let { binding ->
            val configuration = mActivity.getModel()?.configuration
            // A missing model or configuration counts as not TAG.
            isTagUser = configuration?.activeDriveDetector == DriveDetectorType.TAG
            binding.doneButton.setOnClickListener { onDoneClick(binding, it) }
        }
    }

    private fun setSectionTitleFromVehicleInfo(vehicle: VehicleList.Vehicle) {
        getVehicleDisplayName(vehicle).apply {
            // An empty display name leaves the title set earlier in place.
            if (isNotEmpty()) {
                viewBinding.selectionTitle.text = this
            }
        }
    }

    fun showSuccessAlertDialog() {
        mActivity.let {
            val builder = AlertDialog.Builder(it)
            // The dismiss button routes through onSuccessDialogDismiss, which decides where to
            // navigate; success analytics are logged once the dialog is shown.
            builder.setMessage(getMarketingString("VehicleClass.SuccessAlertDialog.text", R.string.vehicle_update_success_body)).setPositiveButton(
                getMarketingString("VehicleClass.AlertDialog.DismissButton.text", R.string.vehicle_alert_dialog_button_text)
            ) { dialog, which -> onSuccessDialogDismiss(dialog, which) }
            val alertDialog: AlertDialog = builder.create()
            alertDialog.show()
            // Log success event
            logApiResultAnalytics(AppAnalyticsScreenDw.VEHICLE_UPDATE_SUCCESS)
        }
    }

    override fun onBackPressed(): Boolean {
        // From More or EcoCard the base handling runs. In the dashboard flow it returns true
        // without calling the base, matching the up button being hidden in onResume.
        return if (vehicleClassViewModel.getEntryPointScreen() == "More" || vehicleClassViewModel.getEntryPointScreen() == "EcoCard") super.onBackPressed()
        else true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout and title ids are set for the base fragment after the base onCreate has run.
        mLayoutResId = R.layout.fragment_vehicle_selection
        mTitleResId = R.string.vehicle_class_screen_title
    }

    /**
     * Selections are cleared here, not in onDestroyView, so they survive view recreation and are
     * dropped only when the fragment itself is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        vehicleClassViewModel.selectedVehicleClass = null
        vehicleClassViewModel.selectedFuelType = null
        // Goes through the activity's own view model reference to clear the add-flow flag.
        mActivity.vehicleClassViewModel.clearVehicleSelectionInAddFlowFlag()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, viewBinding throws until onCreateView runs again.
        _viewBinding = null
    }

    override fun onPause() {
        super.onPause()
        // Closes the analytics screen opened in onResume, using the same More/EcoCard versus
        // dashboard split.
        if (vehicleClassViewModel.getEntryPointScreen() == "More" || vehicleClassViewModel.getEntryPointScreen() == "EcoCard") analyticsLogger.logAnalytics(moreVehicleClassScreen, false)
        else analyticsLogger.logAnalytics(dashVehicleClassScreen, false)
    }

    override fun onResume() {
        super.onResume()
        if (vehicleClassViewModel.getEntryPointScreen() == "More" || vehicleClassViewModel.getEntryPointScreen() == "EcoCard") analyticsLogger.logAnalytics(moreVehicleClassScreen, true)
        else {
            // In the dashboard flow the up arrow is hidden, consistent with onBackPressed
            // returning true there.
            mActivity.setDisplayHomeAsUpEnabled(false)
            analyticsLogger.logAnalytics(dashVehicleClassScreen, true)
        }
    }

    /**
     * FROM_MORE_MENU is checked for presence and INSIDE_VEHICLE_ADD_FLOW as a boolean in
     * arguments; EFFICIENCY and FUEL_TYPE key the bundle sent to the fuel type screen.
     */
    companion object {
        const val TAG = "VehicleClassFragment"
        const val FROM_MORE_MENU = "FROM_MORE_MENU"
        const val INSIDE_VEHICLE_ADD_FLOW = "INSIDE_VEHICLE_ADD_FLOW"
        const val EFFICIENCY = "EFFICIENCY"
        const val FUEL_TYPE = "FUEL_TYPE"

        @JvmStatic
        fun newInstance(): VehicleClassFragment {
            // Creates the fragment with no arguments, so the dashboard flow applies unless callers
            // set arguments afterwards.
            val fragment = VehicleClassFragment()
            CLog.v(TAG, "VehicleClassFragment newInstance")
            return fragment
        }
    }
}
